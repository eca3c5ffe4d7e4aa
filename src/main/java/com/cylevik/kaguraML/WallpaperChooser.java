package com.cylevik.kaguraML;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Used when no app takes the "set as" chooser. The first failure offers the system's wallpaper
 * picker instead; after that the caller sets the wallpaper itself through WallpaperManager.
 */
public final class WallpaperChooser {
	private static boolean recovered = false;

	public static boolean isPreferred() {
		return !recovered;
	}

	public static boolean canRecover() {
		return !recovered;
	}

	public static void recover(Activity activity) {
		recovered = true;
		try {
			activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
		} catch (ActivityNotFoundException e) {
		}
	}
}
