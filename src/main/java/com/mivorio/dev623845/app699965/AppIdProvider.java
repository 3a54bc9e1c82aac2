package com.mivorio.dev623845.app699965;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * The app's number, and the options items that every screen handles alike.
 */
public final class AppIdProvider {
    private AppIdProvider() {
    }

    //region Public methods
    /**
     * The number in the package name's last segment, 699965 for "...app699965"; -1 without one.
     */
    public static int getAppId(Context context) {
        final String packageName = context.getPackageName();
        final String digits = packageName.substring(packageName.lastIndexOf('.') + 1).replaceAll("\\D", "");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    /**
     * The up button closes the screen; true where the item was handled.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
    //endregion
}
