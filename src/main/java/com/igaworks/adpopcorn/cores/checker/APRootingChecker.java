/*
 * Reports root when the build tags contain test-keys or any listed su path exists, stopping at the
 * first hit.
 */
package com.igaworks.adpopcorn.cores.checker;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Root detection for the third field of the request signature.
 */
public class APRootingChecker {

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/su", "/system/bin/.ext/.su", "/data/local/xbin/su", "/data/local/bin/su" };

	// su 바이너리가 있거나 test-keys 로 빌드된 펌웨어면 루팅 기기로 판단
	public static boolean isRootingDevice(Context context) {
		// Build.TAGS can be null, hence the check before contains.
		if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
			return true;
		for (String path : SU_PATHS) {
			if (new File(path).exists())
				return true;
		}
		return false;
	}
}
