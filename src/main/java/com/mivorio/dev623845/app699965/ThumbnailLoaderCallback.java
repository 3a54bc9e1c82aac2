package com.mivorio.dev623845.app699965;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded thumbnail in its cell, unless the cell was recycled for another path meanwhile.
 */
public class ThumbnailLoaderCallback implements ImageLoader.ImageLoaderCallback {
    //region Fields
    private final ImageView imageView;
    private final String path;
    //endregion

    //region Constructors
    public ThumbnailLoaderCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }
    //endregion

    //region ImageLoader.ImageLoaderCallback methods
    @Override
    public void imageLoaded(final BitmapDrawable drawable, final String assetPath) {
        // The tag holds the path the cell waits for; a recycled cell waits for another one.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
    //endregion
}
