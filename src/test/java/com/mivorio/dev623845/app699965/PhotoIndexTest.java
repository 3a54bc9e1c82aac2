/*
 * Checks the photo index after a launcher start: its title, columns and cell sizes, thumbnails
 * that ImageLoader loads and caches, a tap that opens the content screen at that photo, and the
 * long-press menu whose share item must send the photo through the asset provider's content URI.
 * FOLDER is shared with ProvidersTest, which builds its asset paths from it. The last test calls
 * ThumbnailLoaderCallback directly to pin down how a recycled cell drops an image that arrives for
 * its old path.
 */
package com.mivorio.dev623845.app699965;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/**
 * The photo index, opening a photo, the context menu and sharing a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * Asset folder of the gallery's images, relative to the assets root; ImageLoader paths and
     * provider URIs both begin with it.
     */
    static final String FOLDER = "Gallery112972/gallery_699965_623845_112972/";

    /** Opens the context menu of a grid cell as a long press does. */
    static ContextMenuBuilder contextMenu(Gallery112972 activity, int position) {
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Fills the builder as a long press would, through the cell's own context-menu callbacks.
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    @Test
    public void launcherShowsEveryThumbnailInTheGrid() throws Exception {
        final Gallery112972 activity = AppLauncher.startFromLauncher();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);

        assertEquals("Photo Index", activity.getTitle().toString());
        // awaitImages counts only cells that have a drawable, so 6 means every cell got its
        // thumbnail before the deadline.
        assertEquals(6, AppLauncher.awaitImages(recycler));
        // 320 x 470 px: a third of the shorter side is 106 px, so 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        final View cell = recycler.getChildAt(0);
        assertEquals(80, cell.findViewById(R.id.thumbnail).getLayoutParams().width);
        // The left offset comes from SpacingItemDecoration, which puts the same space on all four
        // sides of every cell.
        assertEquals(4, recycler.getLayoutManager().getLeftDecorationWidth(cell));
        // The cell shows thumb_01 (160 px), which the loader now hands out from its cache.
        final ImageView thumbnail = cell.findViewById(R.id.thumbnail);
        final BitmapDrawable drawable = (BitmapDrawable) thumbnail.getDrawable();
        assertEquals(160, drawable.getBitmap().getWidth());
        // ThumbnailLoaderCallback clears the tag once it shows the image, so a null tag means the
        // cell is no longer waiting.
        assertNull(thumbnail.getTag());
        // For a cached path loadDrawable returns at once and never uses the callback, so null is
        // enough; assertSame shows the cell and the cache hold one drawable.
        assertSame(drawable, ImageLoader.getInstance(activity).loadDrawable(FOLDER + "thumb_01.jpg", null));
    }

    @Test
    public void tapOpensTheContentScreenAtThatPhoto() throws Exception {
        final Gallery112972 activity = AppLauncher.startFromLauncher();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);

        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();

        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery112972_Content.class.getName(), started.getComponent().getClassName());
        // The index passes the tapped adapter position, which the content screen scrolls to.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatPhoto() throws Exception {
        final ContextMenuBuilder menu = contextMenu(AppLauncher.startFromLauncher(), 3);

        assertEquals("Photo", menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals(3, menu.getItem(1).getGroupId());
        // Both items carry 3, the pressed position, as their item id; only the group ids, 1 and 3,
        // tell the two actions apart.
        assertEquals(3, menu.getItem(0).getItemId());
        assertEquals(3, menu.getItem(1).getItemId());
    }

    @Test
    public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
        final Gallery112972 activity = AppLauncher.startFromLauncher();
        // Item 1 of the menu is the share item, here for the cell at position 1.
        final MenuItem share = contextMenu(activity, 1).getItem(1);

        activity.onContextItemSelected(share);

        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider's authority followed by the asset path; position 1 counted from
        // zero is photo_02.
        assertEquals("content://com.mivorio.dev623845.app699965.provider.FileAssetProvider/" + FOLDER
                + "photo_02.jpg", stream.toString());
        try (InputStream shared = activity.getContentResolver().openInputStream(stream)) {
            // The bytes read through the resolver must equal the asset read straight from the
            // AssetManager.
            assertArrayEquals(ProvidersTest.asset(FOLDER + "photo_02.jpg"), shared.readAllBytes());
        }
    }

    @Test
    public void recycledCellKeepsTheImageOfItsNewPath() throws Exception {
        final Gallery112972 activity = AppLauncher.startFromLauncher();
        // An unattached ImageView is enough, since the callback only reads its tag and sets its
        // drawable.
        final ImageView cell = new ImageView(activity);
        // 1x1 bitmaps, because only which drawable ends up in the cell is checked.
        final BitmapDrawable first = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        final BitmapDrawable second = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        // The cell was rebound to b.jpg before a.jpg arrived: a.jpg is dropped.
        cell.setTag("b.jpg");
        // The tag is b.jpg, so the callback for a.jpg leaves the cell empty.
        new ThumbnailLoaderCallback(cell, "a.jpg").imageLoaded(first, "a.jpg");
        assertNull(cell.getDrawable());
        // The matching path shows its drawable and clears the tag.
        new ThumbnailLoaderCallback(cell, "b.jpg").imageLoaded(second, "b.jpg");
        assertSame(second, cell.getDrawable());
        assertNull(cell.getTag());
    }
}
