package com.cylevik.kaguraML;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class ThumbnailCallback implements ImageCache.Callback {
	private final ImageView view;
	private final String path;

	public ThumbnailCallback(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	// A recycled view may have been bound to another path while this image loaded.
	@Override
	public void onLoaded(BitmapDrawable drawable) {
		if (path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
