/*
 * Splits SDK settings between private SharedPreferences named "dj_config", which hold the key and
 * secret parts and the disabled switch, and static fields for debug and auto-poll that last only
 * as long as the process. Writes use commit, so they are on disk when the setter returns.
 */
package net.telvitia.android.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK配置：AppKey（key与密匙）、调试、开关
 */
public final class ConfigStore {
	private static boolean debug;
	/**
	 * Starts true and is only read in this class.
	 */
	private static boolean autoPollEnabled = true;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("dj_config", Context.MODE_PRIVATE);
	}

	public static void setAppKey(Context context, String appKey) {
		prefs(context).edit().putString("key", appKey).commit();
	}

	public static void setAppSecret(Context context, String appSecret) {
		prefs(context).edit().putString("secret", appSecret).commit();
	}

	public static void setDebug(boolean value) {
		debug = value;
	}

	/**
	 * The context is ignored; the value comes from the static field, not from preferences.
	 */
	public static boolean isDebug(Context context) {
		return debug;
	}

	/**
	 * @return 完整的32位AppKey（key加密匙），未初始化时为null
	 */
	public static String getAppKey(Context context) {
		// Joins the two stored parts with the key first, and readers take substring(0, 16) back
		// out; if either part is missing the result is null.
		String key = prefs(context).getString("key", null);
		String secret = prefs(context).getString("secret", null);
		return key == null || secret == null ? null : key + secret;
	}

	public static boolean isDisabled(Context context) {
		return prefs(context).getBoolean("disabled", false);
	}

	public static boolean isAutoPollEnabled() {
		return autoPollEnabled;
	}
}
