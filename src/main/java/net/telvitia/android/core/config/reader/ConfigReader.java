/*
 * Fetches the whole parameter JSON for the app key on every call and returns one value from it;
 * nothing is cached, and network or parse errors propagate to the caller.
 */
package net.telvitia.android.core.config.reader;

import android.content.Context;

import org.json.JSONObject;

import net.telvitia.android.data.prefs.ConfigStore;
import net.telvitia.android.util.network.NetworkUtil;

public final class ConfigReader {
	/**
	 * 从服务器读取本AppKey的渠道参数
	 *
	 * @return key对应的值，没有时为defaultValue
	 */
	public static String read(Context context, String key, String defaultValue) throws Exception {
		// The first 16 characters are the key part, e.g. "0123456789abcdef" from the test key.
		String appKey = ConfigStore.getAppKey(context).substring(0, 16);
		JSONObject config = new JSONObject(new String(NetworkUtil.get(NetworkUtil.HOST + "config/" + appKey), "UTF-8"));
		return config.optString(key, defaultValue);
	}
}
