/*
 * Caches the device density divided by 2.0 in a static field on first use.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

/**
 * Screens are designed in xhdpi pixels (density 2.0): a design size times getInverseOfScale gives
 * device pixels, e.g. 128 design px are 64 px on an mdpi screen.
 */
public class ApDisplaySetterForXHigh {
	private static double scale = 0;

	public static double getInverseOfScale(Context context) {
		// Zero means not yet computed; later calls ignore their context. For example, density 3.0
		// gives 1.5.
		if (scale == 0)
			scale = context.getResources().getDisplayMetrics().density / 2.0;
		return scale;
	}
}
