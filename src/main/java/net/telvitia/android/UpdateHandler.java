/*
 * Runs on the activity's thread and applies loaded images to the detail page by message code. Code
 * 1 redraws the icon with the watermark in its bottom-right corner. Codes 2 and 3 append an
 * ImageView for the first or second preview to the preview row and make it open the gallery. Other
 * codes change nothing.
 */
package net.telvitia.android;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

class UpdateHandler extends Handler {
	final DJActivity activity;
	UpdateHandler(DJActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			Bitmap bitmap = null;
			try {
				int iconWidth = activity.iconBitmap.getWidth();
				int iconHeight = activity.iconBitmap.getHeight();

				// 在图标右下角叠加角标
				bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(activity.iconBitmap, 0, 0, null);
				canvas.drawBitmap(activity.watermarkBitmap, iconWidth-activity.watermarkBitmap.getWidth(), iconHeight-activity.watermarkBitmap.getHeight(), null);
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();

			} catch (Throwable t) {
				// Any failure while compositing falls back to showing the unwatermarked icon.
				bitmap = activity.iconBitmap;
			}
			activity.iconView.setImageBitmap(bitmap);
		} else if (msg.what == 2) {

			activity.previewView1 = new ImageView(activity.context);
			activity.previewView1.setImageBitmap(activity.preview1Bitmap);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
			// Weight 1 on each preview lets two previews share the row width equally; their
			// left-to-right order follows the order in which their messages arrive.
			p.weight = 1;

			activity.previewView1.setLayoutParams(p);
			activity.previewRow.addView(activity.previewView1);
			activity.previewView1.setOnClickListener(new OpenGalleryClickListener(this));

		}else if (msg.what == 3) {
			activity.previewView2 = new ImageView(activity.context);
			activity.previewView2.setImageBitmap(activity.preview2Bitmap);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
			p.weight = 1;
			activity.previewView2.setLayoutParams(p);
			activity.previewRow.addView(activity.previewView2);
			activity.previewView2.setOnClickListener(new OpenGalleryClickListener(this));
		}

	}
}
