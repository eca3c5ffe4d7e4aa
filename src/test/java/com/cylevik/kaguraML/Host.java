package com.cylevik.kaguraML;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The host's part: starts the app as a launcher would and runs its main looper. */
final class Host {
	static final String FOLDER = "Gallery152722/gallery_800746_660548_152722/";

	/** Starts the launcher activity and waits for its images. */
	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activityClass = Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
		awaitImages(activity.getWindow().getDecorView());
		return activity;
	}

	/** The long-press menu of the grid cell at that position, as the platform builds it. */
	static ContextMenu menuFor(Gallery152722 activity, int position) {
		ContextMenu menu = new ContextMenuBuilder(activity);
		activity.recyclerView.findViewHolderForAdapterPosition(position).itemView
				.createContextMenu(menu);
		return menu;
	}

	static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int numRead;
		while ((numRead = in.read(buffer)) != -1) {
			out.write(buffer, 0, numRead);
		}
		in.close();
		return out.toByteArray();
	}

	/** Runs the main looper until no image view waits for its image: a loaded one has no tag. */
	static void awaitImages(View root) throws InterruptedException {
		for (int i = 0; i < 500 && waiting(root); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean waiting(View view) {
		if (view instanceof ImageView) {
			return view.getTag() != null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (waiting(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
