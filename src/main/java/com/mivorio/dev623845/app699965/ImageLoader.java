package com.mivorio.dev623845.app699965;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images: decodes them off the main thread, keeps them in memory and hands them to a
 * callback on the main thread. One loader serves the whole app.
 */
public class ImageLoader {
    //region Fields
    private static ImageLoader instance;

    private final Context appContext;
    // Read and written on the main thread only.
    private final Map<String, BitmapDrawable> cache = new HashMap<>();
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    //endregion

    //region Constructors
    private ImageLoader(Context appContext) {
        this.appContext = appContext;
    }
    //endregion

    //region Public methods
    public static synchronized ImageLoader getInstance(Context context) {
        final Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new ImageLoader(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of assetPath, or null after starting to load it; the callback
     * then gets it on the main thread. An asset that can't be read never reaches the callback.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoaderCallback callback) {
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }

        decoder.execute(() -> {
            final Bitmap bitmap = decode(assetPath);
            if (bitmap != null) {
                mainHandler.post(() -> {
                    final Resources resources = appContext.getResources();
                    final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                    cache.put(assetPath, drawable);
                    callback.imageLoaded(drawable, assetPath);
                });
            }
        });
        return null;
    }
    //endregion

    //region Private methods
    private Bitmap decode(final String assetPath) {
        try (InputStream in = appContext.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (final IOException e) {
            Log.w("ImageLoader", "Unable to read " + assetPath, e);
            return null;
        }
    }
    //endregion

    //region Classes
    public interface ImageLoaderCallback {
        void imageLoaded(BitmapDrawable drawable, String assetPath);
    }
    //endregion
}
