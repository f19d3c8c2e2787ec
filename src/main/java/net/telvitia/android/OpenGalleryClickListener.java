/*
 * Click listener for a preview image; it opens the full-screen gallery of the activity held by the
 * given UpdateHandler.
 */
package net.telvitia.android;

import android.view.View;

class OpenGalleryClickListener implements View.OnClickListener {
	final UpdateHandler handler;

	OpenGalleryClickListener(UpdateHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		handler.activity.showGallery();
	}
}
