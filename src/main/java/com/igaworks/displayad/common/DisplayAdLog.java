package com.igaworks.displayad.common;

import android.util.Log;

/**
 * Log of the display and native ads. A line is printed when the caller forces it, or when debug
 * logging was asked for (IgawDisplayAdSpotController.getSDKInstance(context, true)). Level 0 is
 * printed as an error, the others as android.util.Log levels.
 */
public class DisplayAdLog {
	/**
	 * Off until setDebugMode turns it on.
	 */
	private static boolean debugMode = false;

	public static void setDebugMode(boolean isDebugMode) {
		debugMode = isDebugMode;
	}

	public static void logging(String tag, String msg, int level, boolean force) {
		if (force || debugMode) {
			// Levels below Log.VERBOSE (2), that is 0 and 1, print as errors. Level 3, for
			// example, prints as Log.DEBUG.
			Log.println(level < Log.VERBOSE ? Log.ERROR : level, tag, msg);
		}
	}
}
