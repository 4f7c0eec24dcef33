/*
 * Keeps two static scale factors, each device pixels over design pixels. They are filled from the
 * system metrics when the class loads and replaced whenever initScale reads an activity's display.
 */
package com.igaworks.adpopcorn.cores.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales against a 720 x 1280 design screen (1280 x 720 in landscape). Until initScale has run the
 * scales come from the system display, so they are never 0.
 */
public class APDisplayUtils {
	private static double widthScale;
	private static double heightScale;

	static {
		setScale(Resources.getSystem().getDisplayMetrics());
	}

	public static void initScale(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setScale(dm);
	}

	private static void setScale(DisplayMetrics dm) {
		// A square screen counts as portrait. For example, 1920 x 1080 is landscape, and 1920/1280
		// and 1080/720 both give 1.5.
		boolean landscape = dm.widthPixels > dm.heightPixels;
		widthScale = dm.widthPixels / (landscape ? 1280.0 : 720.0);
		heightScale = dm.heightPixels / (landscape ? 720.0 : 1280.0);
	}

	public static double getWidthScale() {
		return widthScale;
	}

	public static double getHeightScale() {
		return heightScale;
	}
}
