/*
 * Runs the ad flow from poll to install. pollAd downloads the ad list, saves each ad through
 * MessageStore and posts a notification that opens DJActivity with the message id as the "ID"
 * extra. install either hands a local APK to the system installer or asks DJService to download
 * it; the download task calls install again once the file exists. apkFile is the one place both
 * sides use to agree on the file name.
 */
package net.telvitia.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import net.telvitia.android.DJActivity;
import net.telvitia.android.DJService;
import net.telvitia.android.data.prefs.ConfigStore;
import net.telvitia.android.service.action.ApkDownloadRequest;
import net.telvitia.android.util.log.SdkLogger;
import net.telvitia.android.util.network.NetworkUtil;

public final class DJPushManager {
	/**
	 * 在新线程中拉取广告，保存每条消息并在通知栏提示
	 */
	public static void pollAd(final Context context) {
		new Thread(() -> {
			try {
				// Only the first 16 characters, the key part, go into the URL and into each ad.
				String appKey = ConfigStore.getAppKey(context).substring(0, 16);
				JSONArray ads = new JSONArray(new String(NetworkUtil.get(NetworkUtil.HOST + "ads/" + appKey), "UTF-8"));
				String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				// An exception on one ad ends the loop, so later ads in the same list are neither
				// saved nor notified.
				for (int i = 0; i < ads.length(); i++) {
					JSONObject ad = ads.getJSONObject(i);
					ad.put("appKey", appKey);
					ad.put("deviceId", deviceId);
					ad.put("model", Build.MODEL);
					// The message is saved before the notification is posted, so DJActivity can
					// load it as soon as the user taps.
					MessageStore.saveMessage(context, ad);
					Intent intent = new Intent(context, DJActivity.class);
					intent.putExtra("ID", ad.optInt("id"));
					// The message id serves as both notification id and request code, so polling
					// the same ad again replaces its notification instead of adding a second.
					notify(context, ad.optInt("id"), ad.optString("title"), ad.optString("subtitle"), intent);
				}
			} catch (Throwable t) {
				SdkLogger.logError(t);
			}
		}).start();
	}

	/**
	 * 在通知栏显示提示，点击后打开intent
	 */
	public static void notify(Context context, int id, String title, String text, Intent intent) {
		// NEW_TASK is needed because the intent may be started from a non-activity context such as
		// a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Distinct request codes keep each message's PendingIntent separate, FLAG_UPDATE_CURRENT
		// refreshes the extras of one with the same code, and auto-cancel removes the notification
		// on tap.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}

	/**
	 * 应用APK的保存位置，每个包名一个文件
	 */
	public static File apkFile(Context context, String packageName) {
		// Uses the app-specific external files directory; for example, com.example.puzzle maps to
		// com.example.puzzle.apk there.
		return new File(context.getExternalFilesDir(null), packageName + ".apk");
	}

	public static boolean checkApkFileExisted(Context context, AppInfo appInfo) {
		return apkFile(context, appInfo.getPackageName()).exists();
	}

	/**
	 * 安装应用：APK已在本地时交给系统安装器，否则由DJService下载后再安装
	 */
	public static void install(Context context, String packageName, String apkUrl) {
		File file = apkFile(context, packageName);
		// Whether the file exists is the only test for a finished download; ApkDownloadRequest
		// writes to a .part file first so a partial download is not seen here.
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, DJService.class);
			// The request travels inside the intent as a Serializable extra, and DJService
			// executes it later.
			new ApkDownloadRequest(packageName, apkUrl).attachTo(intent);
			context.startService(intent);
		}
	}
}
