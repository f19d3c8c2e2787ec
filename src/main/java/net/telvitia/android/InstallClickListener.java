/*
 * Handles a tap on the install button. It builds a compressed, secure click report for the shown
 * message, carrying the app id and key, the message id, its token and the device id and model. It
 * sends that report through PushClient to a fixed endpoint with the server app id and secret. It
 * then asks DJPushManager to install the message's package from its APK URL.
 */
package net.telvitia.android;

import android.view.View;

import net.telvitia.android.core.model.push.PushRequest;
import net.telvitia.android.core.model.push.PushSource;
import net.telvitia.android.core.model.push.PushDevice;
import net.telvitia.android.core.request.PushRequestBuilder;
import net.telvitia.android.core.request.PushEndpoint;
import net.telvitia.android.service.action.PushClient;
import net.telvitia.android.push.DJPushManager;

class InstallClickListener implements View.OnClickListener {
	final DJActivity activity;
	InstallClickListener(DJActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {// 统计点击
		PushRequestBuilder builder = new PushRequestBuilder();
		builder.setCompress(true);
		builder.setSecure(true);
		builder.setAppId(activity.appInfo.getAppId());
		builder.setAppKey(activity.appInfo.getAppKey());

		PushRequest request = new PushRequest(activity.appInfo.getMessageId(), 0);
		PushSource source = new PushSource();
		source.setToken(activity.appInfo.getToken());
		request.setSource(source);
		builder.setRequest(request);

		PushDevice device = new PushDevice();
		device.setDeviceId(activity.appInfo.getDeviceId());
		device.setModel(activity.appInfo.getModel());
		request.setDevice(device);

		PushEndpoint endpoint = new PushEndpoint();
		endpoint.setAppId(activity.appInfo.getServerAppId());
		endpoint.setUrl("http://push.r.kestrel.example/v3/eff");
		endpoint.setSecret(activity.appInfo.getServerSecret());
		builder.setEndpoint(endpoint);
		PushClient pushClient = PushClient.getInstance(activity.context);
		// The report is sent with no callback, and the install call runs right after it whatever
		// the report's outcome.
		pushClient.send(builder, null);
		DJPushManager.install(activity.context, activity.appInfo.getPackageName(), activity.appInfo.getApkUrl());
	}
}
