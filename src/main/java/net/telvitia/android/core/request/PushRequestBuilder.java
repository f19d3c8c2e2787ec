/*
 * Turns a PushRequest into an open HTTP POST. The setters configure flags, identifiers, payload
 * and endpoint; build then serialises the payload, optionally signs and gzips it, and writes the
 * body. request and endpoint must be set before build, and secret only matters when secure is on.
 * The connection is returned unread, so the caller triggers the exchange, as PushClient does with
 * getResponseCode.
 */
package net.telvitia.android.core.request;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.telvitia.android.core.model.push.PushRequest;

/**
 * 构造上报请求：JSON内容，可压缩(gzip)，可用密匙签名
 */
public final class PushRequestBuilder {
	private boolean compress;
	private boolean secure;
	private String appId;
	private String appKey;
	private PushRequest request;
	private PushEndpoint endpoint;

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setRequest(PushRequest request) {
		this.request = request;
	}

	public void setEndpoint(PushEndpoint endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * @return 已写入请求内容、尚未读取应答的连接
	 */
	public HttpURLConnection build() throws Exception {
		// appId and appKey from this builder go into the payload, while the X-App-Id header below
		// takes the endpoint's appId.
		byte[] body = request.toJson().put("appId", appId).put("appKey", appKey).toString().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(endpoint.url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("X-App-Id", endpoint.appId);
		// The signature covers the uncompressed JSON bytes, so a receiver must gunzip before
		// checking it; moving this after compression would sign the gzip bytes instead.
		if (secure) {
			connection.setRequestProperty("X-Sign", sign(endpoint.secret, body));
		}
		if (compress) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
				gzip.write(body);
			}
			// The try block has already closed the gzip stream, which writes its trailer; reading
			// the buffer before that would give an incomplete archive.
			body = out.toByteArray();
			connection.setRequestProperty("Content-Encoding", "gzip");
		}
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		return connection;
	}

	/**
	 * @return data的HmacSHA256签名（十六进制）
	 */
	public static String sign(String secret, byte[] data) throws Exception {
		// HmacSHA256 yields 32 bytes, each formatted as two lowercase hex digits, so the result is
		// always 64 characters; a byte of -1, for example, becomes "ff".
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
