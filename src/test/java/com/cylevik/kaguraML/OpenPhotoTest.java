/*
 * Taps grid cells and checks that each one opens the full-size activity showing that cell's photo
 * under the gallery's title.
 */
package com.cylevik.kaguraML;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenPhotoTest {

	@Test
	public void tapOnAThumbnailShowsThatFullSizePhoto() throws Exception {
		Gallery152722 activity = (Gallery152722) Host.launch();
		String[] photos = activity.getResources().getStringArray(R.array.Gallery152722_photo_files);

		// Starts at position 1, so a lost index extra, which falls back to 0, would show the wrong
		// photo.
		for (int position = 1; position <= 2; position++) {
			activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
			// Robolectric only records the start, so the test builds the activity itself from that
			// intent.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Gallery152722_Content.class.getName(), intent.getComponent().getClassName());
			Activity content = Robolectric.buildActivity(Gallery152722_Content.class, intent)
					.setup().get();
			// The full-size photo decodes in the background, so the test waits for it before
			// comparing.
			Host.awaitImages(content.getWindow().getDecorView());

			PhotoIndexTest.assertShows(Host.FOLDER + photos[position],
					content.findViewById(R.id.photo));
			// Both screens must show the same title.
			assertEquals(activity.getTitle(), content.getTitle());
		}
	}
}
