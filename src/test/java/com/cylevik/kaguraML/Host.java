package com.cylevik.kaguraML;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part: starts the app as a launcher would and runs its main looper. */
final class Host {
	static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activityClass = Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activityClass, launch).setup().get();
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
