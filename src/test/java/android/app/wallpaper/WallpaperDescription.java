// Empty class for Robolectric 4.18.1's WallpaperManager shadow, which refers to this class that the
// SDK 35 jar lacks; without it WallpaperManager fails to load.
package android.app.wallpaper;

public class WallpaperDescription {
}
