/*
 * Holds the push token, which PushRequest.toJson reads directly in the same package.
 */
package net.telvitia.android.core.model.push;

public final class PushSource {
	String token;

	public void setToken(String token) {
		this.token = token;
	}
}
