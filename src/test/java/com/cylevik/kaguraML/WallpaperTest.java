/*
 * Drives the long-press "Set as wallpaper" item down each path. Tests cover the menu contents and
 * saving the photo to a public Pictures folder before offering it to a set-as chooser. They also
 * cover asking for the storage permission, with or without an explanation dialog, and the fallback
 * when no app can take the chooser. Each test launches the real grid and checks what was started,
 * saved or shown.
 */
package com.cylevik.kaguraML;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * Needed to write the saved copy to shared storage.
	 */
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Item 0 is "Set as wallpaper", as the menu test checks.
	 */
	private static void pickWallpaper(Gallery152722 activity, int position) {
		activity.onContextItemSelected(Host.menuFor(activity, position).getItem(0));
	}

	private void assertSavedAndOffered(Gallery152722 activity, int position, String name)
			throws Exception {
		// The expected saved location is the public Pictures folder's Kagura Wallpaper directory,
		// under the given file name.
		File saved = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Kagura Wallpaper/" + name);
		String photo = activity.getResources().getStringArray(R.array.Gallery152722_photo_files)[position];
		// The saved file must be a byte-for-byte copy of that photo's asset.
		assertArrayEquals(Host.bytes(app.getAssets().open(Host.FOLDER + photo)),
				Host.bytes(new FileInputStream(saved)));
		// After saving, the app must start a chooser wrapping an ATTACH_DATA intent that carries a
		// data URI.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertNotNull(setAs.getData());
	}

	@Test
	public void longPressMenuHasTitleWallpaperAndShare() throws Exception {
		ContextMenu menu = Host.menuFor((Gallery152722) Host.launch(), 0);

		assertEquals("Photo", ((com.android.internal.view.menu.MenuBuilder) menu).getHeaderTitle());
		// Exactly two items: wallpaper, then share.
		assertEquals(2, menu.size());
		assertEquals("Set as wallpaper", menu.getItem(0).getTitle());
		assertEquals("Share", menu.getItem(1).getTitle());
	}

	@Test
	public void withPermissionEachPhotoIsSavedUnderANewNameAndOfferedToSetAs() throws Exception {
		// Granted before launch, so picking saves at once with no request.
		shadowOf(app).grantPermissions(STORAGE);
		Gallery152722 activity = (Gallery152722) Host.launch();

		pickWallpaper(activity, 0);
		assertSavedAndOffered(activity, 0, "wallpaper.jpg");
		pickWallpaper(activity, 2);
		// The second save expects wallpaper1.jpg, since wallpaper.jpg already exists from the
		// first.
		assertSavedAndOffered(activity, 2, "wallpaper1.jpg");
	}

	@Test
	public void withoutPermissionItAsksAndAGrantFinishesTheSameChange() throws Exception {
		Gallery152722 activity = (Gallery152722) Host.launch();

		// No permission is granted yet, so picking must request it instead of saving.
		pickWallpaper(activity, 1);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] { STORAGE }, request.requestedPermissions);
		// Robolectric records the permission request as a started activity with this action, and
		// taking it off the queue leaves the queue empty.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
				shadowOf(app).getNextStartedActivity().getAction());
		// Nothing else was started, so no chooser appears before the grant.
		assertNull(shadowOf(app).getNextStartedActivity());

		shadowOf(app).grantPermissions(STORAGE);
		// Answering with the request's own code must resume the pending change for position 1.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertSavedAndOffered(activity, 1, "wallpaper.jpg");
	}

	@Test
	public void explanationDialogAsksOnlyOnOk() throws Exception {
		// With a rationale wanted, picking shows an explanation dialog before any request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		Gallery152722 activity = (Gallery152722) Host.launch();

		pickWallpaper(activity, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Cancel must not request the permission.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		pickWallpaper(activity, 0);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// OK must request exactly the storage permission.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new String[] { STORAGE },
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void withNoAppForTheChooserItOffersThePickerThenSetsTheWallpaperItself()
			throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		Gallery152722 activity = (Gallery152722) Host.launch();
		// From here on, starting an intent that matches no activity throws
		// ActivityNotFoundException, so the set-as chooser fails.
		shadowOf(app).checkActivities(true);
		ComponentName picker = new ComponentName("android", "WallpaperPicker");
		// Registers one activity for ACTION_SET_WALLPAPER with the default category, so the picker
		// intent resolves.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
		IntentFilter pickerFilter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		pickerFilter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, pickerFilter);

		pickWallpaper(activity, 0);
		// The first failure opens the system picker and sets no wallpaper.
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(app).getNextStartedActivity().getAction());
		assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// The second failure starts nothing and sets the bitmap through WallpaperManager instead.
		pickWallpaper(activity, 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// Simulates the system announcing the change, which the app answers with a toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

		// A second announcement must show no further toast.
		int toasts = ShadowToast.shownToastCount();
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The flag stays set, so later failures skip the picker.
		assertFalse(WallpaperChooser.canRecover());
	}
}
