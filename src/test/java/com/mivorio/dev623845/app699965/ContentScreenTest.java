/*
 * Drives the content screen the way a user reaches it. openPhoto starts the app as the launcher
 * does, taps a cell of the index grid and builds the content screen from the intent that tap
 * started, so every screen test goes through the real index first. The first test checks the list,
 * its scroll position and the share and up items. The others check the column count at different
 * widths. For the last three, managerOfWidth builds a ColumnGridLayoutManager on a laid-out
 * recycler and sets its attachedViewRef by hand, so calculateSpanCount runs without any window
 * attach.
 */
package com.mivorio.dev623845.app699965;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.ref.WeakReference;

/**
 * The content screen, its adaptive columns and its detaching recycler, and the column count
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentScreenTest {

    /** Taps the given photo on the index and starts the screen that the tap asks for. */
    private static ActivityController<Gallery112972_Content> openPhoto(int position) throws Exception {
        final Gallery112972 index = AppLauncher.startFromLauncher();
        final RecyclerView grid = index.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so position
        // must be one the index grid shows at start.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The shadow records the intent instead of starting it; building from it carries
        // index_position into the content screen.
        final Intent intent = shadowOf(index).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery112972_Content.class, intent).setup();
    }

    @Test
    public void contentScreenShowsThePhotosFromThePickedOne() throws Exception {
        final Gallery112972_Content activity = openPhoto(4).get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Runs the main looper's queued tasks before the layout is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.activityIndex);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(6, recycler.getAdapter().getItemCount());
        // Position 4 from the tap reached scrollToPosition, so the fifth photo heads the list.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
        // Images decode on the loader's background thread, and their callbacks land on the main
        // looper, so the wait must come before any drawable is read.
        AppLauncher.awaitImages(recycler);
        final ImageView photo = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        // photo_05, not its thumbnail.
        assertEquals(480, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // The options menu's share item shares the app.
        final Menu menu = shadowOf(activity).getOptionsMenu();
        final MenuItem share = menu.findItem(R.id.share);
        assertNotNull(share.getIcon());
        activity.onOptionsItemSelected(share);
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The text is the app name, a space, the store page and the package name, as
        // createShareIntent joins them.
        assertEquals("Photo Gallery https://play.google.com/store/apps/details?id=com.mivorio.dev623845.app699965",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The up button shows and closes the screen.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // An item with the home id stands in for the up button: it must count as handled and leave
        // the screen finishing.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void largeScreenFitsColumnsToTheWidth() throws Exception {
        final RecyclerView recycler = openPhoto(0).get().findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle();

        // Reference width 1080 for one column; 1920 px wide fits two of 960 best.
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Attached again, the same width keeps the same count.
        final ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and re-adding runs the recycler's detach and attach callbacks again, which must
        // not change a count taken from the same width.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void detachedRecyclerDropsItsAdapter() throws Exception {
        final RecyclerView recycler = openPhoto(0).get().findViewById(R.id.recycler);

        ((ViewGroup) recycler.getParent()).removeView(recycler);

        // Once the recycler leaves its parent, its adapter is cleared.
        assertNull(recycler.getAdapter());
    }

    /** A manager attached to a recycler of the given width, as onAttachedToWindow leaves it. */
    private static ColumnGridLayoutManager managerOfWidth(int width) {
        // A recycler needs an activity context; the index activity is only built here, never
        // created.
        final RecyclerView recycler = new RecyclerView(Robolectric.buildActivity(Gallery112972.class).get());
        // A default of 3 lets the tests tell a kept default from a computed count.
        final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(recycler.getContext(), 3);
        recycler.setLayoutManager(manager);
        // Only the width matters to the count; the height of 100 is arbitrary.
        recycler.layout(0, 0, width, 100);
        manager.attachedViewRef = new WeakReference<>(recycler);
        return manager;
    }

    /**
     * With a target of 360, 1600 / 4 = 400 and 1600 / 5 = 320 are both 40 off, while 1600 / 6 =
     * 266 is 94 off; the tie must go to 4.
     */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void spanCountTakesTheClosestFitAndKeepsTheSmallerOnATie() {
        // Target 360: 1600 / 4 and 1600 / 5 are both 40 off, 6 is worse, so 4.
        assertEquals(4, managerOfWidth(1600).calculateSpanCount(3));
    }

    @Test
    public void spanCountStaysAtTheDefaultOnASmallScreen() {
        // The default configuration's smallest width is under 600 dp, so the given 3 comes back
        // even at 1600 px.
        assertEquals(3, managerOfWidth(1600).calculateSpanCount(3));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void spanCountWaitsForAWidth() {
        final ColumnGridLayoutManager manager = managerOfWidth(0);
        final RecyclerView recycler = manager.attachedViewRef.get();

        // At width 0 the given default 3 comes back.
        assertEquals(3, manager.calculateSpanCount(3));
        recycler.layout(0, 0, 1600, 100);
        // Dispatching a global layout stands in for the layout pass that gives the recycler its
        // width.
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        // The manager has recounted on its own, reaching the same 4 as the tie test.
        assertEquals(4, manager.getSpanCount());
    }
}
