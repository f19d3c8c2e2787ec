/*
 * Says where a report goes: PushRequestBuilder uses url for the connection, appId for the X-App-Id
 * header and secret as the signing key.
 */
package net.telvitia.android.core.request;

public final class PushEndpoint {
	String appId;
	String url;
	String secret;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
