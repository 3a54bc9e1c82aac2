/*
 * Robolectric tests for the context-menu action that exports a gallery photo and offers it as
 * wallpaper. Each test points external storage at the parent of the public Pictures folder,
 * launches the app and picks the first context-menu item for a gallery position. Depending on
 * permission state and on whether any app can take the image, the tests check one of three
 * outcomes: a Set as chooser for the exported copy, the permission rationale and request flow, or
 * the wallpaper set directly through WallpaperManager. assertSetAsOffered takes the next started
 * activity, so its calls must follow the order of the exports.
 */
package com.mivorio.dev623845.app699965;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Setting a photo as wallpaper from its context menu, and the file provider that serves the
 * exported copy.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Gallery112972 activity;
    private File folder;

    @Before
    public void startApp() throws Exception {
        final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // As on a device, the public Pictures folder lies in external storage.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // Exports land here; tests read the copies back from it and check that it is absent after
        // a denial.
        folder = new File(pictures, "Warrior Wallpaper");
        activity = AppLauncher.startFromLauncher();
    }

    private void chooseWallpaper(int position) {
        // Item 0 of the menu built for that position is the wallpaper action these tests trigger.
        activity.onContextItemSelected(PhotoIndexTest.contextMenu(activity, position).getItem(0));
    }

    private void grantStorage() {
        // With the permission already granted, the export goes ahead without a request or a
        // dialog.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
    }

    /** The photo that the ATTACH_DATA chooser was started for, after checking the chooser. */
    private void assertSetAsOffered(String exportName, String photo) throws Exception {
        // Each call removes one intent from the shadow's queue, so a second call returns the next
        // export's chooser.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // READ is 1 and WRITE is 2, so masking with 3 keeps just those two grant flags and ignores
        // any others on the intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & 3);
        // The exported file, entered in MediaStore, is what the chooser offers.
        final File exported = new File(folder, exportName);
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The insert whose _data column names the export path ties the offered MediaStore URI to
        // that file.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> exported.getPath().equals(insert.getContentValues().getAsString("_data"))));
        // A byte-for-byte match with the bundled asset shows the photo is copied, not re-encoded.
        assertArrayEquals(ProvidersTest.asset(PhotoIndexTest.FOLDER + photo), Files.readAllBytes(exported.toPath()));
    }

    @Test
    public void wallpaperIsExportedAndOfferedToSetAs() throws Exception {
        grantStorage();

        // Positions are zero-based, so 2 is photo_03.jpg.
        chooseWallpaper(2);

        assertSetAsOffered("wallpaper.jpg", "photo_03.jpg");
        // The file provider serves the exported copy.
        final Uri uri = FileProvider.getUriForFile(activity, "com.mivorio.dev623845.app699965.fileprovider",
                new File(folder, "wallpaper.jpg"));
        // The path segment "wallpapers" is the name the provider's path configuration gives the
        // export folder.
        assertEquals("content://com.mivorio.dev623845.app699965.fileprovider/wallpapers/wallpaper.jpg", uri.toString());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(ProvidersTest.asset(PhotoIndexTest.FOLDER + "photo_03.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void laterExportsTakeNumberedNames() throws Exception {
        grantStorage();

        chooseWallpaper(0);
        chooseWallpaper(1);
        chooseWallpaper(2);

        // The first export takes the plain name, and each later one gets the next number:
        // wallpaper, wallpaper1, wallpaper2.
        assertSetAsOffered("wallpaper.jpg", "photo_01.jpg");
        assertSetAsOffered("wallpaper1.jpg", "photo_02.jpg");
        assertSetAsOffered("wallpaper2.jpg", "photo_03.jpg");
    }

    @Test
    public void rationaleAsksBeforeTheRequestAndAGrantGoesOn() throws Exception {
        // A rationale makes the app explain before it asks, so a dialog appears instead of an
        // immediate request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);

        chooseWallpaper(4);

        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the dialog must not lead to a permission request.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 2 is the one later passed back to onRequestPermissionsResult.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        grantStorage();
        // The request started an activity; removing it leaves the chooser next in the queue for
        // assertSetAsOffered.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // A result of 0 is PERMISSION_GRANTED, and -1 below is PERMISSION_DENIED.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{0});
        assertSetAsOffered("wallpaper.jpg", "photo_05.jpg");
    }

    @Test
    public void deniedRequestDropsTheWallpaper() {
        chooseWallpaper(1);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen

        activity.onRequestPermissionsResult(2, STORAGE, new int[]{-1});

        assertNull(shadowOf(activity).getNextStartedActivity());
        // A denial creates neither the chooser nor the export folder.
        assertFalse(folder.exists());
    }

    @Test
    public void withoutASetAsAppTheWallpaperIsSetDirectly() throws Exception {
        grantStorage();
        // With activity checks on, starting an intent that nothing resolves fails, so the app has
        // no Set as app and must set the wallpaper itself.
        shadowOf(activity.getApplication()).checkActivities(true);

        chooseWallpaper(3);

        assertEquals(480, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling the main looper delivers the queued broadcast to the app's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // Only the change this screen made is announced.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The second broadcast adds no toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
