package com.mivorio.dev623845.app699965;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, and waits for its grid's images, for the tests and the start.
 */
final class AppLauncher {
    private AppLauncher() {
    }

    /** Starts the activity that the launch intent of the app's package names. */
    static Gallery112972 startFromLauncher() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (Gallery112972) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Runs the main looper until every cell of the recycler shows its image; returns their count. */
    static int awaitImages(RecyclerView recycler) throws InterruptedException {
        final long deadline = SystemClock.uptimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
                shown += thumbnail.getDrawable() != null ? 1 : 0;
            }
            if (shown == recycler.getChildCount() || SystemClock.uptimeMillis() > deadline) {
                return shown;
            }
            Thread.sleep(20);
        }
    }
}
