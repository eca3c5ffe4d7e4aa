/*
 * Starts the given intent as an activity from the given context.
 */
package com.cylevik.kaguraML;

import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher {
	public static void start(Context context, Intent intent) {
		context.startActivity(intent);
	}
}
