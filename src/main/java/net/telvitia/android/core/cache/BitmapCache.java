/*
 * Keeps decoded bitmaps in one process-wide LruCache keyed by URL; ImageLoader fills it after a
 * download, and get returns null for a URL never stored or already evicted.
 */
package net.telvitia.android.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存中的图片缓存，按地址保存
 */
public final class BitmapCache {
	private static BitmapCache instance;
	/**
	 * Without a sizeOf override each entry counts as 1, so the 33rd distinct URL evicts the least
	 * recently used bitmap.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<>(32);

	/**
	 * The context is not used; every caller shares the one instance.
	 */
	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public Bitmap get(String url) {
		return cache.get(url);
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
