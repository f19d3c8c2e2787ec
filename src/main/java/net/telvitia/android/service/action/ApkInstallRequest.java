/*
 * Runs after a package appears. Only when the tip setting is on and an APK for that package was
 * saved at apkFile does it post an "open" notification carrying the package's launch intent.
 */
package net.telvitia.android.service.action;

import android.content.Context;

import net.telvitia.android.DJManager;
import net.telvitia.android.push.DJPushManager;
import net.telvitia.android.service.task.base.SerializableTask;

/**
 * 应用安装后，为SDK下载的应用在通知栏显示开启提示
 */
public final class ApkInstallRequest implements SerializableTask {
	private final String packageName;

	public ApkInstallRequest(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public void execute(Context context) {
		if (DJManager.getTipsDisplayOnNotificationAfterInstall()
				&& DJPushManager.apkFile(context, packageName).exists()) {
			// The package name's hash is the notification id, so repeated installs of one package
			// replace the same notification.
			DJPushManager.notify(context, packageName.hashCode(), "安装完成", "点击打开" + packageName,
					context.getPackageManager().getLaunchIntentForPackage(packageName));
		}
	}
}
