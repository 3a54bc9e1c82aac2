/*
 * Content provider that serves the app's asset files. The URI path, minus its leading slash, names
 * the asset, which is opened through the AssetManager taken in onCreate. The two open methods
 * return the asset's descriptor or throw FileNotFoundException with a localized message. query
 * returns one row with display name, mime type, data and, when known, size. Every file is reported
 * as image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev623845.app699965;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    //region Fields
    private AssetManager assetManager;
    //endregion

    //region Private methods
    private static String fileNotFoundMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
    //endregion

    //region ContentProvider methods
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // The same type is returned for every URI, whatever the asset holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The asset manager is fetched once here and reused by every open and query call.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {

        // Example: a URI path of /img/a.jpg opens the asset img/a.jpg.
        final String path = uri.getPath().substring(1);

        if (path == null) {

            throw new FileNotFoundException(fileNotFoundMessage(uri));
        }

        try {

            // Any IOException from openFd, including a missing asset, is rethrown as
            // FileNotFoundException, the only checked type this method may throw.
            return assetManager.openFd(path);
        } catch (final IOException e) {
            throw new FileNotFoundException(fileNotFoundMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts)
            throws FileNotFoundException {

        // Same lookup as openAssetFile; the mime type filter and options are not consulted.
        String path = uri.getPath().substring(1);

        if (path == null) {

            throw new FileNotFoundException(fileNotFoundMessage(uri));
        }

        try {

            return assetManager.openFd(path);
        } catch (final IOException e) {
            throw new FileNotFoundException(fileNotFoundMessage(uri));
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {

        final String path     = uri.getPath().substring(1);
        // Zero also means an unknown size, so an empty asset is reported the same way as one that
        // could not be opened.
        long         fileSize = 0;

        if (path != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(path);

                if (descriptor != null) {
                    fileSize = descriptor.getLength();
                    // The descriptor is opened only to read its length and is closed straight
                    // away.
                    descriptor.close();
                }

            } catch (final IOException e) {
                // The size stays unknown and is left out of the row.
            }
        }

        // The caller's projection is ignored; the columns depend only on whether a size was found.
        final String[] resultProjection = fileSize == 0 ? new String[]{
            OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA
        } : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATA};
        final MatrixCursor result = new MatrixCursor(resultProjection);

        // Values follow the column order chosen above, and the last path segment serves as both
        // display name and data. Example: a path ending img/a.jpg with length 2048 gives a.jpg,
        // 2048, image/jpeg, a.jpg.
        final Object[] row =
                fileSize == 0
                        ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                        : new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()};

        result.addRow(row);
        return result;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }
    //endregion
}
