/*
 * Starts DJPushService, whose onStartCommand begins an ad poll on each start.
 */
package net.telvitia.android.service.boot;

import android.content.Context;
import android.content.Intent;

import net.telvitia.android.push.DJPushService;

public final class ServiceStarter {
	public static void start(Context context) {
		context.startService(new Intent(context, DJPushService.class));
	}
}
