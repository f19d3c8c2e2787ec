/*
 * Downloads, decodes and caches an image on a new thread for each call, then hands it to the
 * callback on that same thread.
 */
package net.telvitia.android.remote;

import android.content.Context;
import android.graphics.Bitmap;

import net.telvitia.android.core.cache.BitmapCache;
import net.telvitia.android.icons.BitmapDecoder;
import net.telvitia.android.util.log.SdkLogger;
import net.telvitia.android.util.network.NetworkUtil;

public final class ImageLoader {
	/**
	 * 在新线程中下载图片，放入缓存后回调
	 */
	public static void load(final Context context, final String url, final BitmapCallback callback) {
		new Thread(() -> {
			try {
				Bitmap bitmap = BitmapDecoder.decode(NetworkUtil.get(url));
				// LruCache rejects a null value, so an undecodable download throws here; it is
				// logged and the callback is never called.
				BitmapCache.getInstance(context).put(url, bitmap);
				callback.onLoaded(bitmap);
			} catch (Throwable t) {
				SdkLogger.logError(t);
			}
		}).start();
	}
}
