/*
 * In-memory cache of decoded asset bitmaps shared by the whole process. A hit returns at once. A
 * miss is decoded on one background thread, cached, and handed to the caller's Callback on the
 * main thread. The single instance holds the application context for asset access.
 */
package com.cylevik.kaguraML;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes asset images off the main thread and keeps them in memory for the process. */
public final class ImageCache {
	public interface Callback {
		void onLoaded(BitmapDrawable drawable);
	}

	/**
	 * Created lazily by getInstance, which is synchronized so two first calls can't build two
	 * caches.
	 */
	private static ImageCache instance = null;
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One worker thread, so decodes run one at a time in request order.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	// Sized in kilobytes: an eighth of the heap.
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, BitmapDrawable value) {
			// Counts kilobytes to match the kilobyte limit: a 1000x1000 ARGB_8888 bitmap is
			// 4,000,000 bytes, about 3906 KB.
			return value.getBitmap().getByteCount() / 1024;
		}
	};

	private ImageCache(Context context) {
		this.context = context;
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context stops the singleton from holding on to an activity.
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/** Returns the cached image, or null after starting a load that ends in the callback. */
	public BitmapDrawable loadDrawable(final String assetPath, final Callback callback) {
		// Memory comes first; a hit never touches the executor or the callback.
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				// A failed decode is neither cached nor reported, so the callback never runs and a
				// later call tries again.
				if (drawable == null) {
					return;
				}
				cache.put(assetPath, drawable);
				// The callback is posted to the main thread, where views may be changed.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream yields null for bytes it can't decode, and that becomes a null result.
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
