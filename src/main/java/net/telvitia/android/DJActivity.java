/*
 * Builds a full-screen detail page for one stored push message, entirely in code. The page has a
 * green header with icon, title and subtitle, a content area with size and download figures, three
 * fixed badges, previews and a description, and a bottom install button. The message is loaded
 * from MessageStore by the int extra "ID". Each image comes from BitmapCache or, on a miss, from
 * an ImageLoader callback, and either path posts a code to UpdateHandler (1 for the icon, 2 and 3
 * for the previews), which places the image. Tapping a preview swaps the page for a horizontal
 * gallery, and tapping the gallery swaps back. The button sends a click report and starts the
 * install.
 */
package net.telvitia.android;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.telvitia.android.core.cache.BitmapCache;
import net.telvitia.android.util.display.DisplayScale;
import net.telvitia.android.remote.ImageLoader;
import net.telvitia.android.icons.BitmapDecoder;
import net.telvitia.android.icons.Icons;
import net.telvitia.android.push.AppInfo;
import net.telvitia.android.push.DJPushManager;
import net.telvitia.android.push.MessageStore;
import net.telvitia.android.util.log.SdkLogger;

/**
 * All views, ids and sizes are built in onCreate; the listener, callback and handler classes of
 * this package read and write its package-private fields directly.
 */
public final class DJActivity extends Activity {

	/**
	 * Set to this activity in onCreate; the helpers use it as their Context when they create views
	 * or call the SDK.
	 */
	Context context;

	/**
	 * Screen density from DisplayScale, used once in onCreate to turn every size field below into
	 * pixels.
	 */
	float density;

	/**
	 * Message loaded from MessageStore in onCreate; its ids, URLs and texts fill the page and feed
	 * the ad check and the click report.
	 */
	AppInfo appInfo;
	RelativeLayout rootLayout;
	RelativeLayout headerLayout;
	LinearLayout contentLayout;
	FrameLayout bottomLayout;
	ImageView iconView;
	TextView titleView;
	TextView versionView;
	RelativeLayout infoRow;
	TextView sizeView;
	LinearLayout badgeRow;
	LinearLayout previewRow;
	LinearLayout descriptionLayout;
	TextView descriptionTitle;
	TextView descriptionText;
	ImageView previewView1;
	ImageView previewView2;

	ImageView buttonBackground;
	TextView installButton;

	/**
	 * Each of these bitmaps is either decoded in onCreate or filled by a cache hit or a load
	 * callback, and is read later by UpdateHandler or showGallery.
	 */
	Bitmap iconBitmap;
	Bitmap buttonNormalBitmap;
	Bitmap buttonPressedBitmap;
	Bitmap installBitmap;
	Bitmap badgeBitmap;
	Bitmap preview1Bitmap;
	Bitmap preview2Bitmap;
	Bitmap watermarkBitmap;
	/**
	 * These sizes start in density-independent units and are multiplied by density in onCreate, so
	 * treat them as pixels only after that step.
	 */
	int iconSize = 48;

	int paddingH = 10;
	int paddingV = 5;

	int sidePadding = 10;
	int topPadding = 5;

	int badgeSize = 15;
	int badgeMargin = 5;

	int previewHeight = 240;

	int buttonWidth = 240;
	int buttonHeight = 50;
	int buttonMargin = 5;

	DisplayScale displayScale;

	HorizontalScrollView galleryScroll;
	LinearLayout galleryRow;
	ImageView galleryImage1;
	ImageView galleryImage2;

	/**
	 * Built during construction on the main thread, so its messages are handled there and it may
	 * touch views.
	 */
	UpdateHandler updateHandler = new UpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// The button, install, badge and watermark bitmaps come from built-in icon data; a
			// decode failure jumps to the catch that finishes the activity.
			buttonNormalBitmap = BitmapDecoder.decode(Icons.getButtonNormal());
			buttonPressedBitmap = BitmapDecoder.decode(Icons.getButtonPressed());
			installBitmap = BitmapDecoder.decode(Icons.getInstallIcon());
			badgeBitmap = BitmapDecoder.decode(Icons.getBadgeIcon());
			watermarkBitmap = BitmapDecoder.decode(Icons.getWatermarkIcon());

			Resources resources = context.getResources();
			Drawable unpressedDrawable = new BitmapDrawable(resources,
					buttonNormalBitmap);
			Drawable pressedDrawable = new BitmapDrawable(resources,
					buttonPressedBitmap);

			// Pressed and focused show the same image. The empty state set goes last because a
			// StateListDrawable uses the first entry that matches, and an empty set matches every
			// state.
			StateListDrawable buttonDrawable = new StateListDrawable();
			buttonDrawable.addState(new int[] { android.R.attr.state_pressed },
					pressedDrawable);
			buttonDrawable.addState(new int[] { android.R.attr.state_focused },
					pressedDrawable);
			buttonDrawable.addState(new int[] {}, unpressedDrawable);
			displayScale = DisplayScale.getInstance(context);
			density = displayScale.getDensity();

			// 按屏幕密度改变尺寸
			buttonWidth = (int) (buttonWidth * density);
			// With density 1.5 the 240 by 50 button becomes 360 by 75 pixels; the int cast
			// truncates, so a margin of 5 becomes 7 rather than 7.5.
			buttonHeight = (int) (buttonHeight * density);
			buttonMargin = (int) (buttonMargin * density);

			iconSize = (int) (iconSize * density);

			paddingH = (int) (paddingH * density);
			paddingV = (int) (paddingV * density);

			sidePadding = (int) (sidePadding * density);
			topPadding = (int) (topPadding * density);

			badgeSize = (int) (badgeSize * density);
			badgeMargin = (int) (badgeMargin * density);

			previewHeight = (int) (previewHeight * density);

			// A missing "ID" extra gives 0, while an intent with no extras at all throws here and
			// the activity finishes.
			int id = this.getIntent().getExtras().getInt("ID");
			appInfo = MessageStore.loadMessage(context, id);

			rootLayout = new RelativeLayout(context);
			// These ids must be set before the layout rules below read them with getId: 100 for
			// the root and 1 to 3 for its three parts.
			rootLayout.setId(100);
			headerLayout = new RelativeLayout(context);
			headerLayout.setId(1);
			contentLayout = new LinearLayout(context);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setId(2);
			bottomLayout = new FrameLayout(context);
			bottomLayout.setId(3);

			// 绑定颜色
			headerLayout.setBackgroundColor(Color.parseColor("#3ebb41"));
			contentLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
			bottomLayout.setBackgroundColor(Color.parseColor("#d5dae0"));

			// 1) rootLayout.headerLayout
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					MATCH_PARENT, WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootLayout.addView(headerLayout, params);

			// 2)rootLayout.contentLayout
			params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
			// Content is pinned between the header and the bottom bar, so it takes only the space
			// those two leave.
			params.addRule(RelativeLayout.BELOW, headerLayout.getId());
			params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
			rootLayout.addView(contentLayout, params);

			// 3) rootLayout.bottomLayout
			params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootLayout.addView(bottomLayout, params);

			// header layout

			// header,icon
			iconView = new ImageView(context);
			iconView.setId(11);
			// A stock progress drawable shows until the real icon is drawn.
			iconView.setImageResource(android.R.drawable.progress_horizontal);

			// On a cache hit, message 1 is posted, so the watermark is drawn on a later loop pass
			// once the header views exist. On a miss, the loader's callback sets the bitmap and
			// posts the same message.
			iconBitmap = BitmapCache.getInstance(context).get(appInfo.getIconUrl());
			if (iconBitmap == null) {
				ImageLoader.load(context, appInfo.getIconUrl(), new IconLoadCallback(
						this));
			}
			else {
				updateHandler.sendEmptyMessage(1);
			}

			params = new RelativeLayout.LayoutParams(iconSize, iconSize);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.rightMargin = paddingH;
			iconView.setLayoutParams(params);

			// header,title
			titleView = new TextView(context);
			titleView.setTextColor(Color.WHITE);
			titleView.setId(12);
			titleView.setTextSize(20);
			titleView.setText(appInfo.getTitle());
			params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			titleView.setLayoutParams(params);

			// header,version
			versionView = new TextView(context);
			versionView.setTextSize(16);
			versionView.setTextColor(Color.parseColor("#dfffe8"));
			versionView.setId(13);
			versionView.setText(appInfo.getSubtitle());
			params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
			params.addRule(RelativeLayout.BELOW, titleView.getId());
			params.bottomMargin = paddingV;
			versionView.setLayoutParams(params);

			headerLayout.setPadding(paddingH, paddingV, paddingH, paddingV);
			headerLayout.addView(iconView);
			headerLayout.addView(titleView);
			headerLayout.addView(versionView);

			// content layout
			infoRow = new RelativeLayout(context);
			infoRow.setBackgroundColor(Color.parseColor("#f9f9f9"));
			infoRow.setPadding(sidePadding, topPadding, sidePadding, topPadding);

			sizeView = new TextView(context);
			// With size 12M and count 3000 this reads 大小:12M | 下载:3000; both values are used as
			// given.
			String info = "大小:" + appInfo.getSize() + " | " + "下载:"
					+ appInfo.getDownloadCount();
			sizeView.setText(info);
			sizeView.setTextSize(15);
			sizeView.setTextColor(Color.parseColor("#999999"));
			params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			infoRow.addView(sizeView, params);

			badgeRow = new LinearLayout(context);
			badgeRow.setOrientation(LinearLayout.HORIZONTAL);
			badgeRow.setGravity(Gravity.CENTER_VERTICAL);
			params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			// The size text is aligned left and the badge row right, sharing one line of infoRow.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			badgeRow.setLayoutParams(params);

			// badgeRow.1
			ImageView iconImageView = new ImageView(context);
			iconImageView.setLayoutParams(new LinearLayout.LayoutParams(
					badgeSize, badgeSize));
			iconImageView.setImageBitmap(badgeBitmap);
			TextView badgeText = new TextView(context);
			badgeText.setText("安全");
			badgeText.setTextSize(15);
			badgeText.setTextColor(Color.parseColor("#3ebb41"));
			badgeRow.addView(iconImageView);
			badgeRow.addView(badgeText);

			// badgeRow.2
			iconImageView = new ImageView(context);
			iconImageView.setImageBitmap(badgeBitmap); // 免费标识
			// The second and third badges get badgeMargin on their left to space them from the
			// text before them; all three reuse badgeBitmap.
			LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(
					badgeSize, badgeSize);
			iparams.leftMargin = badgeMargin;
			iconImageView.setLayoutParams(iparams);
			badgeText = new TextView(context);
			badgeText.setText("免费");
			badgeText.setTextSize(15);
			badgeText.setTextColor(Color.parseColor("#3ebb41"));
			badgeRow.addView(iconImageView);
			badgeRow.addView(badgeText);

			// badgeRow.3
			iconImageView = new ImageView(context);
			iconImageView.setImageBitmap(badgeBitmap); // 无广告标识
			iparams = new LinearLayout.LayoutParams(badgeSize, badgeSize);
			iparams.leftMargin = badgeMargin;
			iconImageView.setLayoutParams(iparams);
			badgeText = new TextView(context);
			badgeText.setTextSize(15);
			badgeText.setText("无广告");
			badgeText.setTextColor(Color.parseColor("#3ebb41"));
			badgeRow.addView(iconImageView);
			badgeRow.addView(badgeText);

			infoRow.addView(badgeRow);
			contentLayout.addView(infoRow);

			previewRow = new LinearLayout(context);
			// Preview ImageViews are added later by UpdateHandler, so until images load this row
			// is an empty band previewHeight tall.
			previewRow.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			previewRow.setBackgroundColor(Color.parseColor("#d0d6df"));
			previewRow.setOrientation(LinearLayout.HORIZONTAL);
			previewRow.setPadding(sidePadding, topPadding, sidePadding,
					topPadding);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					MATCH_PARENT, previewHeight);
			previewRow.setLayoutParams(lparams);
			// 预览1

			preview1Bitmap = BitmapCache.getInstance(context).get(appInfo.getPreview1Url());
			if (preview1Bitmap == null) {
				ImageLoader.load(context, appInfo.getPreview1Url(), new Preview1LoadCallback(
						this));
			}
			else {
				updateHandler.sendEmptyMessage(2);
			}
			// The second preview is optional: an empty URL skips both cache and loader, so
			// preview2Bitmap stays null and message 3 is never sent.
			if (!appInfo.getPreview2Url().equals("")) {
				preview2Bitmap = BitmapCache.getInstance(context).get(appInfo.getPreview2Url());
				if (preview2Bitmap == null) {
					ImageLoader.load(context, appInfo.getPreview2Url(),
							new Preview2LoadCallback(this));
				}
				else {
					updateHandler.sendEmptyMessage(3);
				}

			}
			contentLayout.addView(previewRow);

			descriptionLayout = new LinearLayout(context);
			descriptionLayout.setOrientation(LinearLayout.VERTICAL);
			descriptionLayout.setPadding(sidePadding, sidePadding, sidePadding,
					0);

			descriptionTitle = new TextView(context);
			descriptionTitle.setText("应用简介");
			descriptionTitle.setTextColor(Color.parseColor("#3ebb41"));
			descriptionTitle.setTextSize(22);

			descriptionText = new TextView(context);
			descriptionText.setTextColor(Color.parseColor("#999999"));
			descriptionText.setTextSize(18);
			// Two full-width spaces indent the first line of the description.
			descriptionText.setText("　　" + appInfo.getDescription());
			// The description scrolls inside its own TextView when it is longer than the space
			// left for it.
			descriptionText.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			descriptionLayout.addView(descriptionTitle);
			descriptionLayout.addView(descriptionText);

			contentLayout.addView(descriptionLayout);

			buttonBackground = new ImageView(context);
			// The background ImageView carries the state drawable and the click listener; the
			// label is layered over it in the same FrameLayout, and both are centred.
			buttonBackground.setBackgroundDrawable(buttonDrawable);
			FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(
					buttonWidth, buttonHeight);
			fparams.gravity = Gravity.CENTER;
			fparams.topMargin = buttonMargin;
			fparams.bottomMargin = buttonMargin;
			buttonBackground.setLayoutParams(fparams);
			bottomLayout.addView(buttonBackground);

			installButton = new TextView(context);
			// The label depends on whether checkApkFileExisted finds the APK for this message:
			// 免流量安装 if it does, 免费下载 otherwise.
			if (DJPushManager.checkApkFileExisted(context, appInfo)) {
				installButton.setText(" 免流量安装");
			}
			else {
				installButton.setText(" 免费下载");
			}

			installButton.setTextColor(Color.WHITE);
			installButton.setTextSize(18);
			Drawable drawable = new BitmapDrawable(context.getResources(),
					installBitmap);
			installButton.setCompoundDrawablesWithIntrinsicBounds(drawable,
					null, null, null);
			fparams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			fparams.gravity = Gravity.CENTER;
			installButton.setLayoutParams(fparams);
			bottomLayout.addView(installButton);
			this.setContentView(rootLayout, new RelativeLayout.LayoutParams(MATCH_PARENT,
					MATCH_PARENT));

			// These two calls run only after the whole layout has been set; an earlier exception
			// skips both.
			setListeners();
			startAdCheck();
		} catch (Throwable e) {
			// Any failure while building the page is logged and closes the activity, so a
			// half-built screen is not left showing.
			SdkLogger.logError(e);
			finish();
		}
	}

	/**
	 * An already marked message skips the check. Otherwise the network call runs on a new plain
	 * thread, and a failure to start that thread is ignored.
	 */
	private void startAdCheck() {
		if (appInfo.isMarked()) {
			return;
		}
		try {
			new Thread(new AdCheckThread(this)).start();
		} catch (Throwable e) {
		}
	}

	/**
	 * Only the button background receives the install listener.
	 */
	public void setListeners() {
		buttonBackground.setOnClickListener(new InstallClickListener(this));
	}

	/**
	 * Hides the detail page and shows the previews side by side in a horizontal scroll view, each
	 * one screen wide. The views are built on the first call and only made visible again later, so
	 * their images are the bitmaps present at that first call.
	 */
	final void showGallery() {
		try {
			rootLayout.setVisibility(View.GONE);
			if (galleryScroll == null) {
				galleryScroll = new HorizontalScrollView(this);

				galleryRow = new LinearLayout(context);
				galleryRow.setOrientation(LinearLayout.HORIZONTAL);
				galleryImage1 = new ImageView(this);
				galleryImage1.setImageBitmap(preview1Bitmap);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						displayScale.getScreenWidth(), MATCH_PARENT);
				params1.weight = 1;
				galleryImage1.setLayoutParams(params1);
				galleryRow.addView(galleryImage1);
				galleryImage1.setOnClickListener(new GalleryCloseClickListener(
						this));
				if (!appInfo.getPreview2Url().equals("")) {
					galleryImage2 = new ImageView(this);
					galleryImage2.setImageBitmap(preview2Bitmap);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
							displayScale.getScreenWidth(), MATCH_PARENT);
					params2.weight = 1;
					galleryImage2.setLayoutParams(params2);
					galleryRow.addView(galleryImage2);
					galleryImage2
							.setOnClickListener(new GalleryCloseClickListener(
									this));
				}
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						displayScale.getScreenWidth() * 2, MATCH_PARENT);
				galleryRow.setLayoutParams(rowParams);
				galleryScroll.addView(galleryRow);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						WRAP_CONTENT, MATCH_PARENT);
				// addContentView stacks the gallery over the hidden root layout instead of
				// replacing it, so hideGallery can show the page again as it was.
				this.addContentView(galleryScroll, params);
			}
			galleryScroll.setVisibility(View.VISIBLE);
		} catch (Throwable t) {

		}
	}

	/**
	 * Reached only from a gallery image click, so galleryScroll has been built by then.
	 */
	final void hideGallery() {
		galleryScroll.setVisibility(View.GONE);
		rootLayout.setVisibility(View.VISIBLE);

	}

}
