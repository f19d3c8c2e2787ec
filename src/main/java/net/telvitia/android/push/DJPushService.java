/*
 * Started service with no binding that triggers one ad poll for each start command.
 */
package net.telvitia.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务，启动时拉取广告
 */
public class DJPushService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DJPushManager.pollAd(this);
		// Not sticky: if the process dies, the system does not restart the service. The poll
		// already runs on its own thread.
		return START_NOT_STICKY;
	}
}
