/*
 * Opens DJActivity for ads served by the test server and checks its text, asynchronous image
 * loading, gallery toggling, missing-message handling and the stored ad flag. Each test calls
 * open, which first runs a full poll and then builds the activity with the notification's "ID"
 * extra.
 */
package net.telvitia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;

import net.telvitia.android.push.DJPushManager;
import net.telvitia.android.push.MessageStore;

public class AdPageTest extends SdkTest {
	@Test
	public void thePageShowsTheAdWithWatermarkedIconAndPreviews() throws Exception {
		DJActivity page = open(1);
		assertEquals("Word Puzzle", page.titleView.getText().toString());
		assertEquals("v1.2", page.versionView.getText().toString());
		assertEquals("大小:3.2M | 下载:12000", page.sizeView.getText().toString());
		assertEquals(6, page.badgeRow.getChildCount());
		// The description is expected with two full-width spaces in front.
		assertEquals("　　A daily word puzzle.", page.descriptionText.getText().toString());
		assertEquals(" 免费下载", page.installButton.getText().toString());
		// The icon and previews load on background threads, so the test waits until both previews
		// are added and the icon view holds a bitmap.
		await(() -> page.previewRow.getChildCount() == 2 && page.iconView.getDrawable() instanceof BitmapDrawable);
		Bitmap icon = ((BitmapDrawable) page.iconView.getDrawable()).getBitmap();
		// Compares a top-left pixel and one 8 pixels in from the bottom-right corner against fixed
		// ARGB values; the test name ties that corner to the watermark.
		assertEquals(0xff7e57c2, icon.getPixel(0, 0));
		assertEquals(0xffe53935, icon.getPixel(icon.getWidth() - 8, icon.getHeight() - 8));
	}

	@Test
	public void aPreviewTapOpensTheGalleryAndAGalleryTapClosesIt() throws Exception {
		DJActivity page = open(1);
		await(() -> page.previewRow.getChildCount() == 2);
		// Tapping a preview swaps the page for the gallery, and tapping a gallery image swaps
		// back.
		page.previewView2.performClick();
		assertEquals(View.GONE, page.rootLayout.getVisibility());
		assertEquals(View.VISIBLE, page.galleryScroll.getVisibility());
		page.galleryImage2.performClick();
		assertEquals(View.VISIBLE, page.rootLayout.getVisibility());
		assertEquals(View.GONE, page.galleryScroll.getVisibility());
	}

	@Test
	public void anAdWithOnePreviewAndItsApkOnDisk() throws Exception {
		// Creating an empty file at apkFile is enough for the page to treat ad 2 as downloaded.
		DJPushManager.apkFile(app, "com.example.runner").createNewFile();
		DJActivity page = open(2);
		assertEquals(" 免流量安装", page.installButton.getText().toString());
		await(() -> page.previewRow.getChildCount() == 1);
		page.previewView1.performClick();
		// With only one preview, the second gallery image is never created.
		assertNull(page.galleryImage2);
		assertEquals(1, page.galleryRow.getChildCount());
	}

	@Test
	public void aPageForAMissingMessageCloses() throws Exception {
		// Message 9 was never saved, so the page finishes itself during setup.
		assertTrue(open(9).isFinishing());
	}

	@Test
	public void theAdCheckStoresTheServersFlag() throws Exception {
		DJActivity page = open(1);
		// Opening the page starts the check for message 1, and the test waits until the server's
		// flag for it is stored as true.
		await(() -> isMarked(1));
		page.appInfo = MessageStore.loadMessage(app, 2);
		MessageStore.updateMessageFlag(app, 2, true);
		// run is called directly, so the check completes on this thread; the true flag set just
		// before must be overwritten with false for message 2.
		new AdCheckThread(page).run();
		assertFalse(isMarked(2));
	}

	/**
	 * Wraps the checked exception so the method can be used inside an await lambda.
	 */
	private boolean isMarked(int id) {
		try {
			return MessageStore.loadMessage(app, id).isMarked();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
