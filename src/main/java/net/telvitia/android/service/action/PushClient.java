/*
 * Process-wide sender that runs each build on its own thread; getResponseCode forces the request
 * out and waits for a status.
 */
package net.telvitia.android.service.action;

import android.content.Context;

import net.telvitia.android.core.request.PushRequestBuilder;
import net.telvitia.android.util.log.SdkLogger;

/**
 * 在新线程中发送上报请求
 */
public final class PushClient {
	private static PushClient instance;

	public static synchronized PushClient getInstance(Context context) {
		if (instance == null) {
			instance = new PushClient();
		}
		return instance;
	}

	/**
	 * @param callback 发送后执行，可为null
	 */
	public void send(final PushRequestBuilder builder, final Runnable callback) {
		new Thread(() -> {
			try {
				builder.build().getResponseCode();
				// The callback runs on the background thread after any response status, error
				// codes included, but not when building or connecting throws.
				if (callback != null) {
					callback.run();
				}
			} catch (Throwable t) {
				SdkLogger.logError(t);
			}
		}).start();
	}
}
