/*
 * Receives the downloaded icon for a DJActivity, stores it in iconBitmap and posts message 1, so
 * UpdateHandler draws it on the UI thread.
 */
package net.telvitia.android;

import android.graphics.Bitmap;

import net.telvitia.android.remote.BitmapCallback;

class IconLoadCallback implements BitmapCallback {
	final DJActivity activity;
	IconLoadCallback(DJActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoaded(Bitmap bitmap) {
		activity.iconBitmap = bitmap;
		activity.updateHandler.sendEmptyMessage(1);
	}

}
