/*
 * Persists ads in the private preferences "dj_messages". The JSON is stored under "message" plus
 * the id and a separate boolean under "flag" plus the id, and loadMessage joins the two into an
 * AppInfo.
 */
package net.telvitia.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存拉取到的广告消息及其标识
 */
public final class MessageStore {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("dj_messages", Context.MODE_PRIVATE);
	}

	static void saveMessage(Context context, JSONObject message) {
		// Saving the same id again overwrites the earlier JSON but leaves its flag as it was.
		prefs(context).edit().putString("message" + message.optInt("id"), message.toString()).commit();
	}

	public static AppInfo loadMessage(Context context, int id) throws JSONException {
		SharedPreferences prefs = prefs(context);
		// For an id that was never saved there is no string to parse, and the page test for id 9
		// expects the page to close.
		return new AppInfo(new JSONObject(prefs.getString("message" + id, null)), prefs.getBoolean("flag" + id, false));
	}

	public static void updateMessageFlag(Context context, int id, boolean flag) {
		prefs(context).edit().putBoolean("flag" + id, flag).commit();
	}
}
