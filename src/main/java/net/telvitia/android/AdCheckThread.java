/*
 * Runs off the UI thread for one DJActivity: it asks AdChecker about the activity's message using
 * the server app id and secret, then records in MessageStore whether any answer came back.
 */
package net.telvitia.android;

import net.telvitia.android.remote.AdChecker;
import net.telvitia.android.remote.BaseTask;
import net.telvitia.android.push.MessageStore;

class AdCheckThread extends BaseTask {
	final DJActivity activity;
	AdCheckThread(DJActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		String result = AdChecker.check(activity.context, activity.appInfo.getServerAppId(), activity.appInfo.getServerSecret());
		// Null and empty results both set the message flag false and any other string sets it
		// true; the write is done under the shared lock field.
		synchronized (lock) {
            if (null == result || result.equals("")) {
            	MessageStore.updateMessageFlag(activity.context, activity.appInfo.getMessageId(), false);
            } else {
            	MessageStore.updateMessageFlag(activity.context, activity.appInfo.getMessageId(), true);
            }
        }
	}
}
