package net.telvitia.android;

import android.view.View;

class GalleryCloseClickListener2 implements View.OnClickListener {
	final DJActivity activity;
	GalleryCloseClickListener2(DJActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.hideGallery();
		
	}
}
