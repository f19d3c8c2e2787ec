/*
 * Caches the display metrics of the first context passed to getInstance; later calls return the
 * same values whatever context they pass. Density and width in pixels are read straight from those
 * metrics.
 */
package net.telvitia.android.util.display;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayScale {
	private static DisplayScale instance;
	private final DisplayMetrics metrics;

	private DisplayScale(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static synchronized DisplayScale getInstance(Context context) {
		if (instance == null) {
			instance = new DisplayScale(context);
		}
		return instance;
	}

	public float getDensity() {
		return metrics.density;
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}
}
