/*
 * Loads bundled placeholder images as raw bytes from the classpath, reading each resource fully
 * through NetworkUtil.readAll on every call, with no caching.
 */
package net.telvitia.android.icons;

import java.io.IOException;
import java.io.InputStream;

import net.telvitia.android.util.network.NetworkUtil;

/**
 * 界面用的图片，随jar包提供（占位图）
 */
public final class Icons {
	/**
	 * The names are relative, so the files are looked up in this class's package directory; the
	 * stream is closed even when reading fails.
	 */
	private static byte[] read(String name) throws IOException {
		try (InputStream in = Icons.class.getResourceAsStream(name)) {
			return NetworkUtil.readAll(in);
		}
	}

	public static byte[] getButtonNormal() throws IOException {
		return read("button_normal.png");
	}

	public static byte[] getButtonPressed() throws IOException {
		return read("button_pressed.png");
	}

	public static byte[] getInstallIcon() throws IOException {
		return read("install.png");
	}

	public static byte[] getBadgeIcon() throws IOException {
		return read("badge.png");
	}

	public static byte[] getWatermarkIcon() throws IOException {
		return read("watermark.png");
	}
}
