/*
 * Shows the photos bundled in the app's assets as a grid of square thumbnails, and lets the user
 * open a photo in a content screen, share it, or set it as wallpaper. onCreate sizes the columns
 * from the display and builds a PhotoAdapter, whose view holders report taps through
 * PhotoClickListener.onPhotoSelected and build a long-press menu whose group id is the action and
 * whose item id is the position. That menu returns to onContextItemSelected: sharing launches a
 * SEND chooser, and a wallpaper request waits for storage permission, possibly through
 * onRequestPermissionsResult, before setAsWallpaper runs. setAsWallpaper exports the asset to
 * public storage, resolves a MediaStore Uri and offers a "Set as" chooser, or writes the wallpaper
 * directly with WallpaperManager. The wallpaperPending flag is shared with WallpaperReceiver so
 * that only a change this screen started produces a success toast.
 */
package com.mivorio.dev623845.app699965;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery112972 extends MivorioActivity implements PhotoClickListener {
    /**
     * Read statically by PhotoViewHolder to decide whether the share entry and the context menu
     * exist at all.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once, when the class loads; it gates the wallpaper menu entry and every branch of
     * setAsWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    /**
     * Set to 2 before a storage permission request and used as that request's code, which is the
     * case onRequestPermissionsResult handles.
     */
    int pendingAction;
    int appId;
    /**
     * Adapter position of the photo to use as wallpaper, kept across the permission round trip so
     * the result callback knows which photo to use.
     */
    private int pendingPosition;
    private int lastIndex;
    /**
     * Set just before a direct WallpaperManager write and cleared by WallpaperReceiver or by a
     * failed write, so the success toast appears only for changes started here.
     */
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Static, so one helper is shared by every instance of this screen.
     */
    private static MivorioActivity.InterstitialHelper helper = new MivorioActivity.InterstitialHelper();
    /**
     * Square thumbnail side in pixels, derived in onCreate from the display width.
     */
    private int columnWidth;
    private int columnCount;
    /**
     * 0 selects a linear list and 1 a grid; the constructor sets 1.
     */
    private int layoutType;

    public Gallery112972() {
        this.appId = -1;
        this.lastIndex = -1;
        this.wallpaperPending = false;
        this.wallpaperReceiver = new WallpaperReceiver();
        this.columnWidth = 0;
        this.columnCount = 0;
        this.layoutType = 1;
    }

    private Uri exportPhoto(int position, boolean scan) {
        String path = this.getPhotoPath(position);
        Uri uri = null;
        File file = null;
        String fileName;
        String extension;
        Resources resources;

        if(path != "" && (uri = Uri.parse(path)) != null) {
            // Parsing the asset-relative path as a Uri gives the asset's own file name as the last
            // segment.
            fileName = uri.getLastPathSegment();
            // The extension keeps its dot, for example ".jpg" from "photo.jpg".
            extension = fileName.substring(fileName.lastIndexOf("."));
            if(scan) {
                if(fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else if(fileName == null || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
            }

            File folder;
            // On API 8 and above the platform's public Pictures directory is used; older builds
            // assemble the same location by hand from the storage root.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Warrior Wallpaper");
            } else {
                folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Warrior Wallpaper");
            }

            // Creates the folder on the first export; later exports reuse it.
            if(!folder.exists()) {
                folder.mkdirs();
            }

            String absolutePath = folder.getAbsolutePath();
            if(absolutePath != null) {
                absolutePath = buildUniqueFileUri(absolutePath, fileName, extension);
            }

            if(absolutePath != null) {
                uri = Uri.parse(absolutePath);
                if(uri != null) {
                    file = new File(uri.getPath());
                }
            } else {
                uri = null;
            }

            if(file != null) {
                try {
                    resources = this.getResources();
                    AssetManager assets = resources.getAssets();
                    // openFd works only for assets stored uncompressed in the package; otherwise
                    // it throws an IOException, which the catch turns into a null result.
                    AssetFileDescriptor afd = assets.openFd(path);
                    copyAssetToFile(afd, file);
                    // The scan broadcast asks the media scanner to index the new file so it gains
                    // a MediaStore row.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                    this.sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    uri = null;
                }
            }
        }

        return uri;
    }

    private static String buildUniqueFileUri(String path, String fileName, String fileExt) {
        String name = fileName + fileExt;

        File file;
        for(int i = 0; (file = new File(path, name)).exists(); name = fileName + i + fileExt) {
            ++i;
        }

        return "file://" + path + File.separator + name;
    }

    /**
     * Streams the asset into destFile through 8 KB buffers, logs and rethrows any IOException, and
     * closes the input and then the output in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            int count;
            while((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            throw e1;
        } finally {
            try {
                if(in != null) {
                    in.close();
                }

                if(out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }

    }

    /**
     * Maps a position to an asset path inside the gallery folder, using the photo_files array, and
     * returns "" for an empty entry. The adapter's thumbnails come from a separate index array, so
     * both arrays must share order and length for a tapped thumbnail to resolve to the same photo.
     */
    private String getPhotoPath(int position) {
        Resources res = this.getResources();
        String[] files = res.getStringArray(R.array.Gallery112972_photo_files);
        String path;
        if(files[position] != "") {
            path = "Gallery112972/gallery_699965_623845_112972/" + files[position];
        } else {
            path = "";
        }

        return path;
    }

    /**
     * Sets the photo at position as wallpaper; failures are reported with a toast, and the method
     * assumes storage permission is already granted.
     */
    private void setAsWallpaper(int position) {
        String path;

        if(wallpaperEnabled) {
            // On GINGERBREAD and later, or when WallpaperHelper allows it, the export-and-chooser
            // route is taken; otherwise the asset stream goes straight to WallpaperManager.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAs()) {
                if(wallpaperEnabled && (path = this.getPhotoPath(position)) != "") {
                    // wallpaperEnabled is true at this point, so the export is named "wallpaper"
                    // with the asset's extension.
                    Uri exportedUri = this.exportPhoto(position, wallpaperEnabled);
                    if(exportedUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File exportedFile = new File(exportedUri.getPath());
                    String exportedPath = exportedFile.getAbsolutePath();
                    ContentResolver resolver = this.getContentResolver();
                    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{exportedPath}, null);
                    Uri uri = null;
                    int id;
                    String title;
                    // If the scanner has already indexed the file, its row id is used; if not, but
                    // the file exists, a new row with only the path is inserted.
                    if(cursor != null && cursor.moveToFirst()) {
                        id = cursor.getInt(cursor.getColumnIndex("_id"));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if(exportedFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", exportedPath);
                        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }

                    if(cursor != null) {
                        cursor.close();
                    }

                    if(uri != null) {
                        // ATTACH_DATA with an image type lists the apps that accept an image "Set
                        // as" request, wallpaper pickers among them.
                        Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                        attachIntent.setDataAndType(uri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        // Lets the receiving app open the image.
                        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        title = this.getString(R.string.set_as_chooser_title);
                        Intent chooser = Intent.createChooser(attachIntent, title);
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException anfe) {
                            // No activity accepted the chooser, so the photo is set either through
                            // WallpaperHelper's fallback or directly from the asset stream.
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.launchFallback(this);
                            } else {
                                try {
                                    if (path != "") {
                                        // Raised before setStream so the WALLPAPER_CHANGED
                                        // broadcast that follows is reported as this screen's
                                        // success.
                                        wallpaperPending = true;
                                        Resources res = this.getResources();
                                        AssetManager assets = res.getAssets();
                                        InputStream inputStream = assets.open(path);
                                        WallpaperManager wpm = WallpaperManager
                                                .getInstance(this);
                                        wpm.setStream(inputStream);
                                        inputStream.close();
                                    }
                                } catch (IOException ioe) {
                                    // Clearing the flag on failure keeps a later, unrelated
                                    // wallpaper change from showing a success toast.
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                } catch (NullPointerException npe) {

                                }
                            }
                        }
                    }
                }
            } else {
                // Direct route for builds where the chooser route is off: the asset stream is
                // written as the wallpaper, and WallpaperReceiver confirms it.
                if ((path = this.getPhotoPath(position)) != "") {
                    try {
                        wallpaperPending = true;
                        Resources res = this.getResources();
                        AssetManager assets = res.getAssets();
                        InputStream inputStream = assets.open(path);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(inputStream);
                        inputStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return;
            }
        }

    }

    /**
     * Opens the content screen, looked up by class name, at the tapped index passed as the
     * "index_position" extra; if that class cannot be found, the tap does nothing.
     */
    @Override
    public final void onPhotoSelected(int index) {
        try {
            Class contentClass = Class.forName("com.mivorio.dev623845.app699965.Gallery112972_Content");
            Intent intent = new Intent(this, contentClass);
            // An existing content screen is reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            IntentHelper.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
            ;
        }

    }

    @Override
    protected final boolean showsBackButton() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Names come from a string resource array, so the list changes without code changes.
        Resources res = this.getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery112972_activity_title);
    }

    @Override
    protected final boolean shouldShowInterstitial() {
        return helper.shouldShow(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds() {
        super.initAds();
        LinearLayout layout = this.findViewById(R.id.contentAdLayout);
        AdHelper.loadAds(this, layout);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu built by PhotoViewHolder stores the adapter position as the item id and the action
     * as the group id: 1 for wallpaper, 3 for share. An id of -1 and any unknown group go to the
     * superclass; a handled group returns true even when nothing is launched.
     */
    public boolean onContextItemSelected(MenuItem item) {
        final int groupId;
        int photoPosition;
        Intent intent;

        photoPosition = item.getItemId();
        if(photoPosition != -1) {
            groupId = item.getGroupId();
            String rationale;
            switch(groupId) {
                case 1:
                    if(wallpaperEnabled) {
                        // Records the request before the permission check so the result callback
                        // can finish it later.
                        pendingAction = 2;
                        pendingPosition = photoPosition;
                        int permCheck = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                        // Without the grant, the export to shared storage cannot happen, so the
                        // wallpaper action waits for the user's answer.
                        if(permCheck != PackageManager.PERMISSION_GRANTED) {
                            // True when the user has already refused once; a rationale dialog is
                            // shown first, and the request is made only if they press OK.
                            if (ActivityCompat
                                    .shouldShowRequestPermissionRationale(
                                            this,
                                            "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                rationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch(which) {
                                            // Any other button leaves the action pending and
                                            // unrequested.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery112972.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, pendingAction);
                                                break;

                                        }
                                    }
                                };
                                // Both buttons share one listener, and only BUTTON_POSITIVE acts,
                                // so Cancel simply closes the dialog.
                                AlertDialog dialog = new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create();
                                dialog.show();
                                // The menu event counts as handled now; the wallpaper is set later
                                // from onRequestPermissionsResult.
                                return true;
                            }
                            // Request code 2 is the case onRequestPermissionsResult handles.
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            return true;
                        }
                        // Permission is already held, so the wallpaper is set at once.
                        setAsWallpaper(pendingPosition);
                    }
                    break;
                // The view holder adds no group 2 entries; such an item is consumed with no
                // action.
                case 2:
                    break;
                case 3:
                    // Shares the asset through a content Uri built from the asset path under the
                    // app's own provider authority, so no file copy is made; the type is always
                    // image/jpeg.
                    if(shareEnabled) {
                        intent = null;
                        if(shareEnabled) {
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("image/jpeg");
                            String path = this.getPhotoPath(photoPosition);
                            if(path != "") {
                                sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev623845.app699965.provider.FileAssetProvider/" + path));
                                intent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
                            }
                        }

                        // intent stays null for an empty asset path, and then nothing is launched.
                        if(intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Registers WallpaperReceiver before building the grid, and onDestroy unregisters it. appId is
     * resolved only while it is still -1.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(wallpaperReceiver, wallpaperFilter);
        if(this.appId == -1) {
            this.appId = AppIdProvider.getAppId(this);
        }

        this.initLayout();

        // Set up a RecyclerView with a grid layout manager
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            final int width = display.getWidth();
            final int height = display.getHeight();

            // Calculate the number of columns to show
            final int sidelen = 3;
            // The columns are one third of the shorter screen side, with the count rounded up and
            // the width shrunk to fill the row. Portrait 1080x1920 gives min(360, 640)=360, 3
            // columns, width 360. Landscape 1920x1080 gives 360, then 1920/360=5, raised to 6
            // because 5 < 5.33, then width 1920/6=320.
            this.columnWidth = Math.min(width / sidelen, height / sidelen);
            this.columnCount = width / columnWidth;
            // Comparing with the exact quotient rounds the count up whenever the width does not
            // divide evenly.
            if(columnCount < ((double)width / this.columnWidth)) {
                this.columnCount += 1;
            }

            // Recomputed so that columnCount cells of columnWidth fill the screen width.
            this.columnWidth = width / this.columnCount;

            this.recyclerView.setHasFixedSize(true);
            // layoutType is 1 from the constructor, so the grid manager is used; any other value
            // gives a vertical list.
            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }

            this.recyclerView.setLayoutManager(layoutManager);

            // Create our adapter with the thumbnail size to use
            this.photoAdapter = new PhotoAdapter(this, this.columnWidth, this);

            // Grid layouts get an item decoration
            if(this.layoutType == 1) {
                SpacingItemDecoration dec = new SpacingItemDecoration(this, 4.0F);
                this.recyclerView.addItemDecoration(dec);
            }

            this.recyclerView.setAdapter(photoAdapter);
        }

        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        AdHelper.loadAds(this, contentAdLayout);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pairs with the registerReceiver call in onCreate; skipping it would leak the receiver with
     * the finished activity.
     */
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                // A denial drops the pending wallpaper request without feedback.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingPosition still holds the photo chosen when the menu was used.
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Supplies one grid cell per entry of the photo_index_files array. Each bind builds an asset
     * path in the gallery folder and hands it to ImageLoader together with a callback for the
     * thumbnail view.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        String[] fileNames;
        int photoArrayResId;
        Resources resources;
        private ImageLoader imageLoader;
        private PhotoClickListener clickListener;
        private int thumbSize;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
            this.photoArrayResId = R.array.Gallery112972_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.fileNames = this.resources.getStringArray(this.photoArrayResId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        public final int getItemCount() {
            return this.fileNames.length;
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder contentHolder = (PhotoViewHolder) holder;
            if(contentHolder != null && contentHolder.thumbnail != null) {
                String path = "Gallery112972/gallery_699965_623845_112972/" + this.fileNames[position];
                ThumbnailLoaderCallback thumbnailLoaderCallback = new ThumbnailLoaderCallback(contentHolder.thumbnail, path);
                // The view is tagged with the requested path while a load is outstanding; the tag
                // is cleared when ImageLoader returns a drawable at once.
                contentHolder.thumbnail.setTag(path);
                BitmapDrawable bmDrawable = imageLoader.loadDrawable(path, thumbnailLoaderCallback);
                if(bmDrawable != null) {
                    contentHolder.thumbnail.setImageDrawable(bmDrawable);
                    contentHolder.thumbnail.setTag(null);
                }
            }

        }

        /**
         * Holders are created with the adapter's thumbnail size and click listener, so every cell
         * gets the same square size and handlers.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, thumbSize, clickListener);
        }

        /**
         * Forwards taps to PhotoClickListener and builds the long-press menu that
         * onContextItemSelected decodes. When both wallpaper and share are disabled, no context
         * menu listener is set.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View v, int thumbSize, PhotoClickListener clickListener) {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                if(Gallery112972.wallpaperEnabled || Gallery112972.shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = v.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // The thumbnail is forced to a thumbSize by thumbSize square.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }

            }

            public final void onClick(View view) {
                if(this.clickListener != null) {
                    // The position is read when the click happens, so it reflects any changes to
                    // the list since the bind.
                    int position = this.getAdapterPosition();
                    this.clickListener.onPhotoSelected(position);
                }

            }

            /**
             * Each entry's group id names the action (1 wallpaper, 3 share) and its item id is
             * this holder's adapter position; onContextItemSelected reads both.
             */
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(Gallery112972.wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if(Gallery112972.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

    /**
     * Listens for WALLPAPER_CHANGED while the activity exists. It shows the success toast only
     * when wallpaperPending was set by a direct write, then clears the flag so later changes stay
     * silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if(Gallery112972.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery112972.this.wallpaperPending = false;
            }

        }
    }
}
