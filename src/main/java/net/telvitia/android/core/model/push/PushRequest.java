/*
 * Click-report payload: message id and type are fixed at construction, token and device are added
 * by setters, and toJson flattens them all into one JSON object.
 */
package net.telvitia.android.core.model.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击统计的内容
 */
public final class PushRequest {
	private final int messageId;
	private final int type;
	private PushSource source;
	private PushDevice device;

	public PushRequest(int messageId, int type) {
		this.messageId = messageId;
		this.type = type;
	}

	public void setSource(PushSource source) {
		this.source = source;
	}

	public void setDevice(PushDevice device) {
		this.device = device;
	}

	/**
	 * setSource and setDevice must both have been called first, since their fields are read
	 * without null checks.
	 */
	public JSONObject toJson() throws JSONException {
		return new JSONObject()
				.put("messageId", messageId)
				.put("type", type)
				.put("token", source.token)
				.put("deviceId", device.deviceId)
				.put("model", device.model);
	}
}
