/*
 * isUnavailable returns true when the device's SDK level is below ECLAIR.
 */
package com.cylevik.kaguraML;

import android.os.Build;

public final class WallpaperSupport {
	// WallpaperManager came with API 5.
	public static boolean isUnavailable() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
