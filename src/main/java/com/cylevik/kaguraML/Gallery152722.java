/*
 * Shows the image assets of one gallery folder as a grid of square thumbnails sized to the screen.
 * From each thumbnail the user can open the photo, set it as wallpaper, or share it through a
 * long-press menu. The nested adapter binds each entry of a photo index string array to a
 * thumbnail loaded through a shared image cache. Its view holders pass taps to openPhoto and build
 * a context menu whose item id carries the adapter position and whose group id carries the action.
 * The wallpaper action first secures write-storage permission; setWallpaper then copies the asset
 * into the public Pictures folder, registers it with the media store and offers a "set as"
 * chooser, or falls back to WallpaperManager. The wallpaperPending flag is shared between
 * setWallpaper and the receiver registered in onCreate, so the success toast follows only a direct
 * set started here.
 */
package com.cylevik.kaguraML;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as the click listener its own adapter reports taps to, and handles the context menu the
 * adapter's view holders build.
 */
public class Gallery152722 extends AndromoActivity implements OnPhotoClickListener {
	/**
	 * Created in onCreate only when the layout contains the recycler view.
	 */
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	// Context menu
	private static final int MENU_GROUP_WALLPAPER = 1;
	/**
	 * Group ids select the action in onContextItemSelected, while item ids carry the adapter
	 * position.
	 */
	private static final int MENU_GROUP_SHARE = 3;
	/**
	 * -1 means not fetched yet; onCreate fills it once from SourceIdProvider.
	 */
	int sourceId = -1;
	/**
	 * Position remembered while a permission request is in flight, so onRequestPermissionsResult
	 * can finish the wallpaper action.
	 */
	int pendingPosition;
	// Request code for the storage permission
	private static final int REQUEST_WALLPAPER_PERMISSIONS = 2;
	// Set while a wallpaper change is waiting for confirmation
	private boolean wallpaperPending = false;
	/**
	 * Final so that the same instance registered in onCreate is the one unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperListener = new WallpaperReceiver();
	/**
	 * Static so the static nested view holder can read these flags; wallpaperEnabled is evaluated
	 * once, when the class loads.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
	private static AndromoActivity.AdSettings adSettings = new AndromoActivity.AdSettings();
	private int lastIndex = -1;
	// Dynamic resizing of photo thumbnails
	private int itemWidth = 0;
	/**
	 * Computed in onCreate from the display size, together with itemWidth.
	 */
	private int spanCount = 0;
	// Grid or linear list view
	private int layoutType = 1;

	/**
	 * Streams the asset into dstFile in 8 KiB chunks and closes both streams in finally. It
	 * rethrows the last IOException seen, so a close failure replaces an earlier read or write
	 * failure.
	 */
	private static void copyAsset(AssetFileDescriptor assetFD, File dstFile)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		IOException ioe = null;
		try {
			in = new BufferedInputStream(assetFD.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));

			byte[] buffer = new byte[8192];
			int numRead = 0;
			while ((numRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, numRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ioe = e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				ioe = e;
			}
		}
		// The exception is rethrown only after both streams are closed, so the caller can delete a
		// partial file safely.
		if (ioe != null) {
			throw ioe;
		}
	}

	private static String uniqueFileUri(String folderUri, String name,
			String suffix) {
		int ctr = 0;
		String fileName = name + suffix;
		File file = new File(folderUri, fileName);
		while (file.exists()) {
			ctr += 1;
			fileName = name + ctr + suffix;
			file = new File(folderUri, fileName);
		}
		return "file://" + folderUri + File.separator + fileName;
	}

	// Export an asset to Pictures under a unique file name and return its URI
	@SuppressWarnings("deprecation")
	private Uri exportAssetToPictures(int position, boolean forWallpaper) {
		String fileName = assetPath(position);
		if (fileName != "") {
			Uri assetUri = Uri.parse(fileName);
			if (assetUri != null) {
				String assetSegment = assetUri.getLastPathSegment();
				String assetName = assetSegment;
				// The extension is taken from the last dot, so "sky.png" gives ".png". For
				// wallpaper the copy is renamed "wallpaper" with that extension (wallpaper.png,
				// wallpaper1.png, ...); otherwise it keeps its own name.
				String assetType = assetSegment.substring(assetSegment
						.lastIndexOf("."));
				if (forWallpaper) {
					if (assetSegment == null || "".equals(assetSegment)) {
						assetName = "wallpaper";
						assetType = ".jpg";
					} else {
						assetName = "wallpaper";
						assetType = assetSegment.substring(assetSegment
								.lastIndexOf("."));
					}
				} else {
					if (assetSegment == null || "".equals(assetSegment)) {
						assetName = "image";
						assetType = ".jpg";
					}
				}
				// Open a new directory in the public Pictures folder on the
				// external SD card
				File externalDir;
				// Froyo and later ask the platform for the public Pictures directory; older builds
				// assemble the same path from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					externalDir = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Kagura Wallpaper");
				} else {
					externalDir = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ "Pictures"
							+ File.separator + "Kagura Wallpaper");
				}
				// If the directory cannot be made, opening the output stream fails and the
				// IOException path below returns null.
				if (!externalDir.exists()) {
					externalDir.mkdirs();
				}
				String externalDirUri = externalDir.getAbsolutePath();
				// Copy the image asset to the external directory, generating a
				// unique file name to avoid overwriting an existing file
				String newImageUri = null;
				if (externalDirUri != null) {
					newImageUri = uniqueFileUri(externalDirUri, assetName,
							assetType);
				}
				Uri exportedAssetUri = null;
				if (newImageUri != null) {
					exportedAssetUri = Uri.parse(newImageUri);
				}
				File imageFile = null;
				if (exportedAssetUri != null) {
					imageFile = new File(exportedAssetUri.getPath());
				}
				// Copy the asset
				if (imageFile != null) {
					AssetFileDescriptor assetFD;
					try {
						// openFd throws for assets stored compressed in the package, which also
						// ends in the catch block and a null result.
						assetFD = getResources().getAssets().openFd(fileName);
						copyAsset(assetFD, imageFile);
						// Notify the media scanner of the new file
						Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								exportedAssetUri);
						// Makes the copy visible to gallery apps; setWallpaper also inserts a
						// media row itself in case scanning has not finished.
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial or missing copy is never offered as wallpaper.
						imageFile.delete();
						return null;
					}
				}
				return exportedAssetUri;
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * Maps a position to an asset path under the gallery folder using the photo_files array.
	 * Positions come from the adapter, which shows the photo_index_files array, so entry n of each
	 * array names the same photo.
	 */
	private String assetPath(int position) {
		String[] photoFiles = getResources().getStringArray(
				R.array.Gallery152722_photo_files);
		// An empty entry yields "", which every caller treats as nothing to do.
		if (photoFiles[position] != "") {
			return "Gallery152722/gallery_800746_660548_152722/"
					+ photoFiles[position];
		} else {
			return "";
		}
	}

	/**
	 * Sets the asset at position as wallpaper, either through a "set as" chooser on a registered
	 * media-store copy or directly through WallpaperManager.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			// Gingerbread and later, or a preferred chooser, take the export-and-chooser route;
			// older builds stream the asset straight into WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperChooser.isPreferred()) {
				// Check if the preferred wallpaper picker is active to decide
				// on the appropriate technique
				if (wallpaperEnabled) {
					String fileName = assetPath(position);
					if (fileName != "") {
						// wallpaperEnabled is true here, so the copy is named "wallpaper".
						Uri exportedAssetUri = exportAssetToPictures(position,
								wallpaperEnabled);
						if (exportedAssetUri == null) {
							Toast.makeText(Gallery152722.this,
									R.string.failed_to_set_wallpaper,
									Toast.LENGTH_LONG).show();
							return;
						}

						File file = new File(exportedAssetUri.getPath());

						String imagePath = file.getAbsolutePath();
						ContentResolver contentResolver = getContentResolver();
						// Looks for an existing media-store row whose DATA path matches the copy,
						// so its id can be reused.
						Cursor cursor = contentResolver
								.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										new String[] { MediaStore.Images.Media._ID },
										MediaStore.Images.Media.DATA + "=? ",
										new String[] { imagePath }, null);
						Uri imageUri = null;
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor
									.getInt(cursor
											.getColumnIndex(MediaStore.MediaColumns._ID));
							imageUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else {
							// The scan broadcast is asynchronous, so the row may not exist yet;
							// inserting one gives the chooser a content URI right away.
							if (file.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA,
										imagePath);

								imageUri = getContentResolver()
										.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}
						if (imageUri != null) {
							// ATTACH_DATA with an image type lists apps that can use the image,
							// such as wallpaper setters; the grant flags let the chosen app read
							// the content URI.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent
									.createChooser(
											intent,
											getString(R.string.set_as_chooser_title));
							chooserIntent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								// Find the actual reason why this exception
								// occurred and fix it if possible, otherwise
								// fall back to the built-in technique for
								// setting the wallpaper with toast notification
								if (WallpaperChooser.canRecover()) {
									// When the chooser cannot start, WallpaperChooser is asked to
									// recover first; only if it cannot does the code set the
									// wallpaper itself.
									WallpaperChooser.recover(Gallery152722.this);
								} else {
									try {
										if (fileName != "") {
											WallpaperManager wallpaperManager = WallpaperManager
													.getInstance(this);
											try {
												// Set before setStream, so the WALLPAPER_CHANGED
												// broadcast that follows shows the success toast; it
												// is reset when the asset cannot be read.
												wallpaperPending = true;
												InputStream s = getResources()
														.getAssets()
														.open(fileName);
												try {
													wallpaperManager
															.setStream(s);
												} finally {
													s.close();
												}
											} catch (IOException e2) {
												wallpaperPending = false;
												Toast.makeText(
														Gallery152722.this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG)
														.show();
											}
										}
									} catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			} else {
				// Direct route: the asset stream goes to WallpaperManager without an exported copy
				// or permission-dependent media row.
				String fileName = assetPath(position);
				if (fileName != "") {
					WallpaperManager wallpaperManager = WallpaperManager
							.getInstance(this);
					try {
						// Same pending protocol as the fallback above: set before the write,
						// cleared on IOException.
						wallpaperPending = true;
						InputStream s = getResources().getAssets()
								.open(fileName);
						try {
							wallpaperManager.setStream(s);
						} finally {
							s.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery152722.this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	public final void openPhoto(int position) {
		// Looks up the content activity by name at run time; if the class is missing, the tap does
		// nothing. CLEAR_TOP reuses an existing instance in the back stack, and index_position
		// tells it which photo to show.
		try {
			Class<?> activityClass = Class
					.forName("com.cylevik.kaguraML.Gallery152722_Content");
			Intent intent = new Intent(this, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}

	}

	/**
	 * Binds photo index entries to square thumbnails and builds the view holders that report taps
	 * and long presses.
	 */
	public static final class PhotoAdapter extends
			RecyclerView.Adapter {

		public static final class PhotoViewHolder extends
				RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			/**
			 * Receives taps; holders are built with the activity as listener.
			 */
			private OnPhotoClickListener listener = null;
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView, int itemSize,
					OnPhotoClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				// The long-press menu is attached only when at least one menu action is enabled.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
							itemSize, itemSize));
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
					// pending; the value is passed on unchanged.
					int pos = getAdapterPosition();
					listener.openPhoto(pos);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, which onContextItemSelected reads back;
				// -1 there falls through to the base class.
				int pos = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(MENU_GROUP_WALLPAPER, pos, 0,
							R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(MENU_GROUP_SHARE, pos, 0,
							R.string.photo_context_menu_share);
				}
			}
		}

		private ImageCache cache = null;
		private final LayoutInflater inflater;
		private int itemSize;
		private OnPhotoClickListener listener;
		int fileArrayResId = R.array.Gallery152722_photo_index_files;
		Resources resources;
		String[] photoFiles;

		public PhotoAdapter(Context context, int itemSize, OnPhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			cache = ImageCache.getInstance(context);
			resources = context.getResources();
			// Read once at construction; getItemCount is the length of this array.
			photoFiles = resources.getStringArray(fileArrayResId);
			this.itemSize = itemSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
				final int position) {
			PhotoAdapter.PhotoViewHolder viewHolder = ((PhotoAdapter.PhotoViewHolder) holder);
			if (viewHolder != null && viewHolder.thumbnail != null) {

				// Same folder prefix that assetPath uses for full-size assets.
				final String thumbnailPath = "Gallery152722/gallery_800746_660548_152722/"
						+ photoFiles[position];

				ThumbnailCallback thumbnail = new ThumbnailCallback(
						viewHolder.thumbnail, thumbnailPath);

				// The tag is set to the path before loading and cleared when the cache returns a
				// drawable at once. It marks which image this recycled view is waiting for.
				viewHolder.thumbnail.setTag(thumbnailPath);
				BitmapDrawable bitmapDrawable = cache.loadDrawable(
						thumbnailPath, thumbnail);
				if (bitmapDrawable != null) {
					viewHolder.thumbnail.setImageDrawable(bitmapDrawable);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			// Each holder receives itemSize, so every thumbnail is a square of the width computed
			// in onCreate.
			final View commonView = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(commonView, itemSize, listener);
		}
	}

	// Handle the result of the storage permission request
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// On a grant, setWallpaper runs with the position remembered when permission was asked. A
		// denial or an empty (cancelled) result does nothing, and other request codes go to the
		// base class.
		switch (requestCode) {
		case REQUEST_WALLPAPER_PERMISSIONS: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
			return;
		}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	//
	// Wallpaper extras
	//

	private int permissionRequestCode;

	/**
	 * Listens for WALLPAPER_CHANGED and reports success only when this activity set the wallpaper
	 * directly.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Clearing the flag after the toast means later changes made elsewhere produce no
			// toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected final boolean hasNavigationDrawer() {
		return false;
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources()
				.getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery152722_activity_title);
	}

	@Override
	protected final boolean isAdsEnabled() {
		// Ads are enabled according to the shared settings under the "none" key.
		return adSettings.isEnabled(Gallery152722.this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void loadAds() {
		super.loadAds();

		// Loads the content ad into the contentAdLayout view after the base class has loaded its
		// ads.
		ContentAds.load(Gallery152722.this,
				findViewById(R.id.contentAdLayout));
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id holds the adapter position and the group id holds the action; an id of -1
		// goes to the base class.
		int position = item.getItemId();
		if (position != -1) {
			Intent shareIntent;
			int menuGroup = item.getGroupId();
			switch (menuGroup) {
			case MENU_GROUP_WALLPAPER:
				if (wallpaperEnabled) {
					// Check for the storage permission
					permissionRequestCode = REQUEST_WALLPAPER_PERMISSIONS;
					// Stored for onRequestPermissionsResult, because the permission answer arrives
					// asynchronously.
					pendingPosition = position;
					// Without write permission the export to Pictures would fail, so permission is
					// requested before setWallpaper runs.
					if (ContextCompat.checkSelfPermission(Gallery152722.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(
								Gallery152722.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Shows the rationale first; only OK goes on to request permission,
							// and Cancel does nothing.
							final String fileSavePermissionRequest = getString(R.string.file_save_permission_request);
							final DialogInterface.OnClickListener fileSavePermissionListener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// permissionRequestCode was set to
										// REQUEST_WALLPAPER_PERMISSIONS just before the dialog, so
										// the result reaches the same case.
										ActivityCompat
												.requestPermissions(
														Gallery152722.this,
														new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
														permissionRequestCode);
										break;
									default:
										break;
									}
								}
							};
							new AlertDialog.Builder(this)
									.setMessage(fileSavePermissionRequest)
									.setPositiveButton(android.R.string.ok, fileSavePermissionListener)
									.setNegativeButton(android.R.string.cancel, fileSavePermissionListener)
									.create().show();
						} else {
							// No explanation needed, we can request the
							// permission.
							ActivityCompat
									.requestPermissions(
											Gallery152722.this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											REQUEST_WALLPAPER_PERMISSIONS);
						}
					} else {
						// Permission is already granted, so the wallpaper is set at once.
						setWallpaper(position);
					}
				}
				return true;
			// Group 2 has no action; the item is still reported as handled.
			case 2:
				break;
			case MENU_GROUP_SHARE:
				if (shareEnabled) {
					shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String fileName = assetPath(position);
						if (fileName != "") {
							// Shares through a content URI of the provider path plus the asset
							// path, so receivers read the asset without a file copy.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
									.parse("content://com.cylevik.kaguraML.provider.FileAssetProvider/"
											+ fileName));
							shareIntent = Intent.createChooser(shareIntent,
									getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
						return true;
					}
				}
				// When nothing was shared, the item is still reported as handled.
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Receive broadcasts when wallpaper has been set
		IntentFilter wallpaperListenerFilter = new IntentFilter(
				"android.intent.action.WALLPAPER_CHANGED");
		// Registered before anything can set a wallpaper, so no change from this screen is missed;
		// onDestroy unregisters it.
		registerReceiver(wallpaperListener, wallpaperListenerFilter);

		if (sourceId == -1) {
			sourceId = SourceIdProvider.getSourceId(this);
		}
		initializeActivity();
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// Size grid items to about a third of the smaller screen dimension
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemWidth;
			// Adds a column when the division left a remainder; the recomputed width below then
			// fills the screen width.
			if (spanCount < (double) display.getWidth() / (double) itemWidth) {
				spanCount += 1;
			}
			itemWidth = display.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);

			// layoutType is 1, so the grid with spanCount columns is used.
			switch (layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, itemWidth, this);
			if (layoutType == 1) {
				// Spacing is added only in the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		ContentAds.load(Gallery152722.this,
				findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; the receiver is registered once per instance.
		unregisterReceiver(wallpaperListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
