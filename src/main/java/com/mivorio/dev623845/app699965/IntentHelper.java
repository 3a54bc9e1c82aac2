/*
 * Passes the intent straight to the given activity's startActivity and adds nothing to it.
 */
package com.mivorio.dev623845.app699965;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
