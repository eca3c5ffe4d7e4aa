/*
 * Checks the thumbnail grid. It must have four columns and show every listed thumbnail. Rebinding
 * must take a cache hit at once, and ThumbnailCallback must leave alone a view rebound to another
 * path.
 */
package com.cylevik.kaguraML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {

	/**
	 * Decodes the asset afresh and compares its pixels with the view's bitmap, so the check holds
	 * however the view's copy was loaded.
	 */
	static void assertShows(String assetPath, ImageView view) throws Exception {
		Bitmap expected = BitmapFactory.decodeStream(
				RuntimeEnvironment.getApplication().getAssets().open(assetPath));
		// A view with no drawable fails here with a NullPointerException rather than a failed
		// assertion.
		assertTrue(assetPath, expected.sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));
	}

	/**
	 * Reads the thumbnail view from the holder the grid bound at that position.
	 */
	private static ImageView thumbnailAt(Gallery152722 activity, int position) {
		return ((Gallery152722.PhotoAdapter.PhotoViewHolder) activity.recyclerView
				.findViewHolderForAdapterPosition(position)).thumbnail;
	}

	@Test
	public void gridShowsEveryThumbnailInFourColumns() throws Exception {
		Gallery152722 activity = (Gallery152722) Host.launch();
		String[] thumbnails = activity.getResources().getStringArray(
				R.array.Gallery152722_photo_index_files);

		assertEquals(4, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
		// Every cell must be laid out as a child, which means the whole grid fits on the launch
		// screen.
		assertEquals(thumbnails.length, activity.recyclerView.getChildCount());
		for (int i = 0; i < thumbnails.length; i++) {
			assertShows(Host.FOLDER + thumbnails[i], thumbnailAt(activity, i));
		}
	}

	@Test
	public void bindingAgainTakesTheThumbnailFromTheCacheAtOnce() throws Exception {
		Gallery152722 activity = (Gallery152722) Host.launch();
		ImageView thumbnail = thumbnailAt(activity, 1);
		Drawable loaded = thumbnail.getDrawable();
		// Clearing first proves the drawable comes back from binding and not from before.
		thumbnail.setImageDrawable(null);

		// The launch already cached this thumbnail, so this bind takes the synchronous hit path.
		activity.adapter.onBindViewHolder(activity.recyclerView.findViewHolderForAdapterPosition(1), 1);

		// The very same object proves it came from the cache rather than from a new decode.
		assertSame(loaded, thumbnail.getDrawable());
		// A cache hit must also clear the waiting tag.
		assertNull(thumbnail.getTag());
	}

	@Test
	public void callbackLeavesAViewReboundToAnotherPath() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// Simulates a view rebound to another path before the first load finished.
		view.setTag("other.jpg");

		new ThumbnailCallback(view, "first.jpg").onLoaded(new BitmapDrawable(
				view.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));

		// Neither the image nor the newer tag may change.
		assertNull(view.getDrawable());
		assertEquals("other.jpg", view.getTag());
	}
}
