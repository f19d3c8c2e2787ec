/*
 * Receives the first preview bitmap, stores it on the activity and posts message 2, so
 * UpdateHandler adds it to the preview row on the UI thread.
 */
package net.telvitia.android;

import android.graphics.Bitmap;

import net.telvitia.android.remote.BitmapCallback;

class Preview1LoadCallback implements BitmapCallback {
	final DJActivity activity;
	Preview1LoadCallback(DJActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoaded(Bitmap bitmap) {
		activity.preview1Bitmap = bitmap;
		activity.updateHandler.sendEmptyMessage(2);
	}

}
