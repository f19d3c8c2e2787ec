/*
 * Network helpers: a connectivity check, a blocking GET that buffers the whole body in memory, and
 * a stream reader that Icons also uses.
 */
package net.telvitia.android.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class NetworkUtil {
	/**
	 * 广告服务器地址
	 */
	public static final String HOST = "http://push.r.kestrel.example/v3/";

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * GET请求，返回应答内容；服务器出错时抛出IOException
	 */
	public static byte[] get(String url) throws IOException {
		// For HTTP URLs the connection throws IOException on an error status before any body is
		// read, which the method comment relies on.
		try (InputStream in = new URL(url).openStream()) {
			return readAll(in);
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// read returns -1 at end of stream; each pass copies up to 8192 bytes.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
