/*
 * Asks the server for an ad's flag with a GET to check/<serverAppId>, signed with HmacSHA256 over
 * the app id bytes. It returns the trimmed body, or null after logging any failure.
 */
package net.telvitia.android.remote;

import android.content.Context;

import net.telvitia.android.core.request.PushRequestBuilder;
import net.telvitia.android.util.log.SdkLogger;
import net.telvitia.android.util.network.NetworkUtil;

public final class AdChecker {
	/**
	 * 向服务器查询广告标识
	 *
	 * @return 服务器的应答，没有时为null
	 */
	public static String check(Context context, String serverAppId, String serverSecret) {
		try {
			String sign = PushRequestBuilder.sign(serverSecret, serverAppId.getBytes("UTF-8"));
			// trim drops surrounding whitespace such as a trailing newline, so callers can compare
			// the answer exactly.
			return new String(NetworkUtil.get(NetworkUtil.HOST + "check/" + serverAppId + "?sign=" + sign), "UTF-8").trim();
		} catch (Throwable t) {
			SdkLogger.logError(t);
			return null;
		}
	}
}
