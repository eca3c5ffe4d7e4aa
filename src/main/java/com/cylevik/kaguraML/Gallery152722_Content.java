/*
 * Shows one photo full-size. It reads the position extra and looks up that file name in the photo
 * array. It then asks ImageCache for the asset, showing it at once on a cache hit or later through
 * ThumbnailCallback once the background decode finishes.
 */
package com.cylevik.kaguraML;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the full-size photo at the "index_position" extra. */
public class Gallery152722_Content extends AndromoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeActivity();
		// A missing extra falls back to position 0, the first photo.
		int position = getIntent().getIntExtra("index_position", 0);
		String photoPath = "Gallery152722/gallery_800746_660548_152722/"
				+ getResources().getStringArray(R.array.Gallery152722_photo_files)[position];
		ImageView photo = findViewById(R.id.photo);
		// The tag marks the view as waiting for this path; ThumbnailCallback fills the view only
		// while the tag still matches.
		photo.setTag(photoPath);
		BitmapDrawable bitmapDrawable = ImageCache.getInstance(this).loadDrawable(photoPath,
				new ThumbnailCallback(photo, photoPath));
		if (bitmapDrawable != null) {
			photo.setImageDrawable(bitmapDrawable);
			// On a cache hit the image is already shown, so clearing the tag marks the view as
			// loaded.
			photo.setTag(null);
		}
	}

	@Override
	protected final boolean hasNavigationDrawer() {
		return false;
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery152722_activity_title);
	}

	@Override
	protected final boolean isAdsEnabled() {
		return false;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_content_main);
	}
}
