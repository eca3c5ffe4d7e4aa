// Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which SDK 35 lacks, so
// WallpaperManager would not load in the tests without this empty class.
package android.app.wallpaper;

public final class WallpaperDescription {
}
