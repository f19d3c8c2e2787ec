/*
 * Fetches one channel parameter off the calling thread. Once started, run makes the blocking
 * syncGetConfig call with a null default and hands the answer to the callback on this same
 * background thread, so the callback must post any UI work itself.
 */
package net.telvitia.android.dev;

import android.content.Context;

import net.telvitia.android.DJManager;

public final class ConfigFetchThread extends Thread {
	private final Context context;
	private final ConfigCallBack callBack;
	private final String key;

	public ConfigFetchThread(Context context, ConfigCallBack callBack, String key) {
		this.context = context;
		this.callBack = callBack;
		this.key = key;
	}

	@Override
	public void run() {
		callBack.onConfig(DJManager.getInstance(context).syncGetConfig(key, null));
	}
}
