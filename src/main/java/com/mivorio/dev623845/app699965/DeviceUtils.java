package com.mivorio.dev623845.app699965;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * What the device allows, and the intent that shares the app.
 */
public final class DeviceUtils {
    //region Fields
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    //endregion

    private DeviceUtils() {
    }

    //region Public methods
    public static boolean isWallpaperUnsupported() {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Before API 24 there is no way to ask, and every device takes a wallpaper.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager.isWallpaperSupported();
    }

    /**
     * A chooser that shares the app's name and its store page.
     */
    public static Intent createShareIntent(Activity activity) {
        final String appName = activity.getString(R.string.app_name);
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, appName + " " + STORE_PAGE + activity.getPackageName());
        return Intent.createChooser(sendIntent, activity.getString(R.string.share_using));
    }
    //endregion
}
