/*
 * Drives the install button and the package-added receiver. A click must send a signed report,
 * start a download task and, once that runs, open the installer. An added package must produce an
 * open tip only for a valid, SDK-downloaded package while the setting is on.
 */
package net.telvitia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import adserver.AdServer;
import net.telvitia.android.core.request.PushRequestBuilder;
import net.telvitia.android.push.DJPushManager;

public class InstallClickTest extends SdkTest {
	/**
	 * Takes the next started service intent, checks that it targets DJService, and handles it
	 * synchronously on this thread so its effects can be asserted immediately.
	 */
	private void runStartedTask() {
		Intent task = shadowOf(app).getNextStartedService();
		assertEquals(DJService.class.getName(), task.getComponent().getClassName());
		Robolectric.buildService(DJService.class).create().get().onHandleIntent(task);
	}

	@Test
	public void installReportsTheClickThenDownloadsAndInstalls() throws Exception {
		DJActivity page = open(1);
		// Clears services and reports left over from polling, so only the click's effects are
		// counted.
		shadowOf(app).clearStartedServices();
		AdServer.reports.clear();
		page.buttonBackground.performClick();
		await(() -> AdServer.reports.size() == 1);
		// The server records each report as the signature and the body separated by a space; the
		// limit of 2 keeps any spaces inside the JSON body.
		String[] report = AdServer.reports.get(0).split(" ", 2);
		JSONObject body = new JSONObject(report[1]);
		assertEquals(1, body.getInt("messageId"));
		assertEquals("t1", body.getString("token"));
		assertEquals("a1", body.getString("appId"));
		assertEquals(KEY.substring(0, 16), body.getString("appKey"));
		assertEquals(page.appInfo.getModel(), body.getString("model"));
		// The signature must be HmacSHA256 over the exact body bytes, keyed with the ad's server
		// secret.
		assertEquals(PushRequestBuilder.sign("secret-one", report[1].getBytes("UTF-8")), report[0]);

		runStartedTask();
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(DJPushManager.apkFile(app, "com.example.puzzle")), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// With the APK now on disk, a second click opens the installer directly and starts no
		// service.
		page.buttonBackground.performClick();
		assertEquals(installer.getData(), shadowOf(app).getNextStartedActivity().getData());
		assertNull(shadowOf(app).getNextStartedService());
	}

	private void packageAdded(String packageName) {
		// Simulates the system broadcast, with the package name as the scheme-specific part of the
		// data URI.
		new DAReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
	}

	@Test
	public void anInstalledDownloadGetsAnOpenTipWhileTheSettingIsOn() throws Exception {
		DJPushManager.apkFile(app, "com.example.puzzle").createNewFile();
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.puzzle";
		launcher.activityInfo.name = "com.example.puzzle.Main";
		// Registers a launcher activity so getLaunchIntentForPackage finds one for the puzzle
		// package.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.puzzle"), launcher);
		// An invalid package name starts no task.
		packageAdded("bad name!");
		assertNull(shadowOf(app).getNextStartedService());
		// A valid name with no downloaded APK runs a task that posts nothing.
		packageAdded("com.example.runner");
		runStartedTask();
		DJManager.setTipsDisplayOnNotificationAfterInstall(false);
		packageAdded("com.example.puzzle");
		runStartedTask();
		// No poll ran in this test, so any notification could only have come from the install tip.
		assertEquals(0, notifications().size());
		DJManager.setTipsDisplayOnNotificationAfterInstall(true);
		packageAdded("com.example.puzzle");
		runStartedTask();
		// The tip's content intent must launch the registered activity.
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		assertEquals("com.example.puzzle.Main", open.getComponent().getClassName());
	}
}
