package net.telvitia.android;

import android.view.View;

class OpenGalleryClickListener2 implements View.OnClickListener {
	final UpdateHandler handler;

	OpenGalleryClickListener2(UpdateHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		handler.activity.showGallery();
	}
}
