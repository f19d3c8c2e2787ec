/*
 * Read-only view of one stored ad message. Every getter reads a key from the JSON saved by
 * MessageStore, which holds both the server's fields and the appKey, deviceId and model that
 * DJPushManager.pollAd adds. The marked flag is stored separately and fixed when
 * MessageStore.loadMessage builds the object.
 */
package net.telvitia.android.push;

import org.json.JSONObject;

/**
 * 一条广告消息，字段取自服务器下发的JSON
 */
public final class AppInfo {
	private final JSONObject json;
	private final boolean marked;

	AppInfo(JSONObject json, boolean marked) {
		this.json = json;
		this.marked = marked;
	}

	/**
	 * optString gives an empty string, never null, for a missing key, so callers should test for
	 * "" rather than null.
	 */
	private String get(String name) {
		return json.optString(name);
	}

	/**
	 * A missing or non-numeric id yields 0.
	 */
	public int getMessageId() {
		return json.optInt("id");
	}

	public String getServerAppId() {
		return get("serverAppId");
	}

	public String getServerSecret() {
		return get("serverSecret");
	}

	public String getIconUrl() {
		return get("icon");
	}

	public String getTitle() {
		return get("title");
	}

	public String getSubtitle() {
		return get("subtitle");
	}

	public String getSize() {
		return get("size");
	}

	public String getDownloadCount() {
		return get("downloads");
	}

	public String getPreview1Url() {
		return get("preview1");
	}

	public String getPreview2Url() {
		return get("preview2");
	}

	public String getDescription() {
		return get("description");
	}

	/**
	 * Comes from the message's "flag" entry, and is false when that entry was never set.
	 */
	public boolean isMarked() {
		return marked;
	}

	public String getAppId() {
		return get("appId");
	}

	public String getAppKey() {
		return get("appKey");
	}

	public String getToken() {
		return get("token");
	}

	public String getDeviceId() {
		return get("deviceId");
	}

	public String getModel() {
		return get("model");
	}

	public String getPackageName() {
		return get("packageName");
	}

	public String getApkUrl() {
		return get("apk");
	}
}
