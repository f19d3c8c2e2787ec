/*
 * Logs under DJManager.TAG only after setEnabled(true), and drops warnings and errors otherwise.
 * logError uses the throwable's string form as the message and passes the throwable for the stack
 * trace.
 */
package net.telvitia.android.util.log;

import android.util.Log;

import net.telvitia.android.DJManager;

/**
 * 调试日志，默认关闭
 */
public final class SdkLogger {
	private static boolean enabled;

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static void logWarning(String message) {
		if (enabled) {
			Log.w(DJManager.TAG, message);
		}
	}

	public static void logError(Throwable t) {
		if (enabled) {
			Log.e(DJManager.TAG, String.valueOf(t), t);
		}
	}
}
