/*
 * Decodes a whole byte array into a Bitmap; BitmapFactory returns null when the bytes are not a
 * supported image.
 */
package net.telvitia.android.icons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDecoder {
	public static Bitmap decode(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
