/*
 * Exercises the asset content provider only through a ContentResolver and its authority URI, and
 * compares what it serves with the raw bytes that asset() reads from the AssetManager. One test
 * checks a real photo's type, its descriptor lengths from both open calls and its query row. The
 * other checks that a missing file still gets a query row with a display name but no size column,
 * while opening it fails with FileNotFoundException.
 */
package com.mivorio.dev623845.app699965;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The asset provider, reached by its authority.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * Base URI; everything after the authority is taken as the asset path, as in FOLDER plus a
     * file name.
     */
    private static final String ASSETS = "content://com.mivorio.dev623845.app699965.provider.FileAssetProvider/";

    /**
     * Reads an asset whole, straight from the AssetManager; PhotoIndexTest compares shared bytes
     * with it too.
     */
    static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void assetProviderServesAPhoto() throws Exception {
        final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        final String path = PhotoIndexTest.FOLDER + "photo_03.jpg";
        final Uri uri = Uri.parse(ASSETS + path);
        final byte[] bytes = asset(path);

        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r");
             InputStream in = file.createInputStream()) {
            assertEquals(bytes.length, file.getLength());
            // Arrays.copyOf cuts the read bytes to the asset's length, so only the first
            // bytes.length bytes are compared.
            assertArrayEquals(bytes, Arrays.copyOf(in.readAllBytes(), bytes.length));
        }
        // The typed open with an image filter must give the same length as the plain open.
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertEquals(bytes.length, file.getLength());
        }
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_03.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
            // The _data column holds the bare file name, not the folder path.
            assertEquals("photo_03.jpg", row.getString(row.getColumnIndex("_data")));
        }
    }

    @Test
    public void missingAssetIsNotFoundAndHasNoSize() {
        final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        final Uri uri = Uri.parse(ASSETS + "missing.jpg");

        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // A column index of -1 means the row has no size column at all.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
            assertEquals("missing.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The exception message must name the full URI that failed to open.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
