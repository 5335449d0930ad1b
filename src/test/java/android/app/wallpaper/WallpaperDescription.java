package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16 in methods that
 * serve SDK 36 only; without it, WallpaperManager can't load on SDK 35, the SDK the tests run on.
 * The app never uses it.
 */
public final class WallpaperDescription {
}
