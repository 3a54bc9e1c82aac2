package com.mivorio.dev623845.app699965;

import android.app.Activity;
import android.content.Intent;

/**
 * Where a photo goes when no app takes it as wallpaper through ATTACH_DATA.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    //region Public methods
    /**
     * Whether an installed app takes an image through ATTACH_DATA ("set as").
     */
    public static boolean supportsSetAs() {
        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * No fallback wallpaper helper is bundled with the app, so the wallpaper is set directly.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void launchFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
    //endregion
}
