/*
 * Click listener placed on each gallery image; any tap closes the gallery and shows the detail
 * page again.
 */
package net.telvitia.android;

import android.view.View;

class GalleryCloseClickListener implements View.OnClickListener {
	final DJActivity activity;
	GalleryCloseClickListener(DJActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.hideGallery();
	}
}
