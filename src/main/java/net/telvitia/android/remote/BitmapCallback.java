/*
 * Receives the bitmap from ImageLoader on the loader's background thread, not on the main thread.
 */
package net.telvitia.android.remote;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onLoaded(Bitmap bitmap);
}
