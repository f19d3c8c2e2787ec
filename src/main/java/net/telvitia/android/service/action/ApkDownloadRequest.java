/*
 * Serializable download task run by DJService. It writes the whole APK, fetched into memory, to
 * "<package>.apk.part" and renames it to the name apkFile uses. It then calls install, which now
 * finds the file and opens the installer.
 */
package net.telvitia.android.service.action;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import net.telvitia.android.push.DJPushManager;
import net.telvitia.android.service.task.base.SerializableTask;
import net.telvitia.android.util.network.NetworkUtil;

/**
 * 下载应用的APK，完成后交给系统安装器
 */
public final class ApkDownloadRequest implements SerializableTask {
	private final String packageName;
	private final String apkUrl;

	public ApkDownloadRequest(String packageName, String apkUrl) {
		this.packageName = packageName;
		this.apkUrl = apkUrl;
	}

	@Override
	public void execute(Context context) throws Exception {
		File file = DJPushManager.apkFile(context, packageName);
		// The suffix keeps apkFile's exists check false until the download has been written
		// completely.
		File part = new File(file.getPath() + ".part");
		try (FileOutputStream out = new FileOutputStream(part)) {
			out.write(NetworkUtil.get(apkUrl));
		}
		part.renameTo(file);
		DJPushManager.install(context, packageName, apkUrl);
	}
}
