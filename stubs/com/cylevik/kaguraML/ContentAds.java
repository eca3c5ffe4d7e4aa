// Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the layout
// it is given.
package com.cylevik.kaguraML;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class ContentAds {
	public static void load(Activity activity, LinearLayout layout) {
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}
}
