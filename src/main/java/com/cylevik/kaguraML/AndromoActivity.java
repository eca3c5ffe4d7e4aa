/*
 * Base activity whose subclasses supply the layout, title and ad and drawer flags.
 * initializeActivity applies them in a fixed order.
 */
package com.cylevik.kaguraML;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract boolean hasNavigationDrawer();

	public abstract String[] getActivityClassNames();

	protected abstract String getScreenName();

	protected abstract String getActivityTitle();

	protected abstract boolean isAdsEnabled();

	protected abstract void setContentLayout();

	// No ad network is built into the app, so the base class loads no ad.
	public void loadAds() {
	}

	/**
	 * Meant for a subclass's onCreate after super.onCreate; loadAds runs only when isAdsEnabled
	 * returns true.
	 */
	protected void initializeActivity() {
		setContentLayout();
		setTitle(getActivityTitle());
		if (isAdsEnabled()) {
			loadAds();
		}
	}

	public static class AdSettings {
		public boolean isEnabled(Context context, String network) {
			// Any network name other than "none" counts as enabled, null included.
			return !"none".equals(network);
		}
	}
}
