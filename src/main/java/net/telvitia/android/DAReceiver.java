/*
 * Receives system broadcasts. When a package is added, it cleans the package name and hands an
 * ApkInstallRequest for it to DJService in an explicit intent, so the follow-up work runs in the
 * service. Removal broadcasts are matched but do nothing. Every throwable is caught, so a bad
 * intent never escapes onReceive.
 */
package net.telvitia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.telvitia.android.util.text.StringSanitizer;
import net.telvitia.android.service.action.ApkInstallRequest;

/**
 * 该类用来接收系统广播。
 */
public class DAReceiver extends BroadcastReceiver {

	// 统计次数，对本类实例的id做区分
	private static int instanceCount = 0;
	private int instanceId;

	// 通过构造函数初始化
	public DAReceiver() {
		// Each construction raises the shared static counter and takes its value, so the first
		// receiver gets id 1 and the second gets 2.
		instanceCount += 1;
		instanceId = instanceCount;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				Uri uri = intent.getData();
				String packageName = uri.getSchemeSpecificPart();
				// A null result from the sanitizer ends handling, and no service is started.
				packageName = StringSanitizer.sanitize(packageName);
				if (packageName == null) {
					return;
				}
				
				try {
					ApkInstallRequest apkInstallRequest = new ApkInstallRequest(packageName);
					Intent newIntent = new Intent(context, DJService.class);
					// The request travels inside the explicit service intent; any failure while
					// building or starting it drops the request silently.
					apkInstallRequest.attachTo(newIntent);
					context.startService(newIntent);
				}
				catch (Throwable t) {
					return;
				}

			} else if (Intent.ACTION_PACKAGE_REMOVED
					.equals(action)) {

			}
		} catch (Throwable t) {
		}
	}
}
