/*
 * Receives the second preview bitmap, stores it on the activity and posts message 3, so
 * UpdateHandler adds it to the preview row on the UI thread.
 */
package net.telvitia.android;

import android.graphics.Bitmap;

import net.telvitia.android.remote.BitmapCallback;

class Preview2LoadCallback implements BitmapCallback {
	final DJActivity activity;
	Preview2LoadCallback(DJActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoaded(Bitmap bitmap) {
		activity.preview2Bitmap = bitmap;
		activity.updateHandler.sendEmptyMessage(3);
	}

}
