package com.mivorio.dev623845.app699965;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display facts that the grids size their columns by.
 */
public final class DisplayUtils {
    //region Fields
    // Smallest width, in dp, from which a screen counts as large.
    private static final int LARGE_SCREEN_SMALLEST_WIDTH_DP = 600;
    //endregion

    private DisplayUtils() {
    }

    //region Public methods
    public static boolean usesAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_SMALLEST_WIDTH_DP;
    }

    /**
     * The display's shorter side in pixels, the same in portrait and landscape.
     */
    public static int getReferenceWidth(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
    //endregion
}
