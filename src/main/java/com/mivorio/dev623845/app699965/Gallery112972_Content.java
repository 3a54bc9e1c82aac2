package com.mivorio.dev623845.app699965;

import android.content.res.Resources;
import android.os.Bundle;

/**
 * Content screen: the gallery's photos in a list, scrolled to the one picked on the photo index.
 */
public class Gallery112972_Content extends DashboardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (recyclerView != null) {
            final Resources res = getResources();
            final Gallery112972.PhotoAdapter adapter =
                    new Gallery112972.PhotoAdapter(this, res.getDisplayMetrics().widthPixels, null);
            // Same order as the index's thumbnails, so index_position names the same photo.
            adapter.fileNames = res.getStringArray(R.array.Gallery112972_photo_files);
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(getIntent().getIntExtra("index_position", 0));
        }
    }

    //region MivorioActivity methods
    @Override
    protected boolean showsBackButton() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Photo Content";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery112972_activity_title);
    }

    @Override
    protected boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    protected void setContentLayout() {
        // The same ad row and recycler as the photo index.
        setContentView(R.layout.photo_index_main);
    }
    //endregion

    //region DashboardActivity methods
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean showsContentAd() {
        return true;
    }
    //endregion
}
