/*
 * Reads the integer resource source_id through the given context's resources.
 */
package com.cylevik.kaguraML;

import android.content.Context;

public final class SourceIdProvider {
	public static int getSourceId(Context context) {
		return context.getResources().getInteger(R.integer.source_id);
	}
}
