/*
 * Holds device id and model; PushRequest reads the package-private fields directly when it builds
 * its JSON.
 */
package net.telvitia.android.core.model.push;

public final class PushDevice {
	String deviceId;
	String model;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
