/*
 * Checks that the Share item sends each photo as a content URI whose type and bytes match the
 * asset. Also checks that a URI naming no asset fails to open.
 */
package com.cylevik.kaguraML;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void sharedStreamGivesEachPhotosBytes() throws Exception {
		Gallery152722 activity = (Gallery152722) Host.launch();
		String[] photos = activity.getResources().getStringArray(R.array.Gallery152722_photo_files);

		for (int position = 0; position <= 1; position++) {
			// Item 1 of the long-press menu is Share.
			activity.onContextItemSelected(Host.menuFor(activity, position).getItem(1));
			Intent chooser = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// The resolver must report the JPEG type for the shared URI.
			assertEquals("image/jpeg", app.getContentResolver().getType(stream));
			// Bytes read through the provider must equal the asset's bytes exactly.
			assertArrayEquals(Host.bytes(app.getAssets().open(Host.FOLDER + photos[position])),
					Host.bytes(app.getContentResolver().openInputStream(stream)));
		}
	}

	@Test
	public void uriNamingNoAssetIsNotFound() throws Exception {
		try {
			// The path names no asset, so opening it must throw FileNotFoundException.
			app.getContentResolver().openInputStream(Uri.parse(
					"content://com.cylevik.kaguraML.provider.FileAssetProvider/" + Host.FOLDER + "none.jpg"));
			fail();
		} catch (FileNotFoundException expected) {
		}
	}
}
