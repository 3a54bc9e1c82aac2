package com.mivorio.dev623845.app699965;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: each gives its layout, title, up button and interstitial choice, and
 * initLayout puts them together.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    //region Protected methods
    protected abstract boolean showsBackButton();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowInterstitial();

    protected abstract void setContentLayout();

    /**
     * Sets the content view, the title and the up button, then starts the ads.
     */
    protected void initLayout() {
        setContentLayout();
        setTitle(getActivityTitle());

        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showsBackButton());
        }

        initAds();
    }
    //endregion

    //region Public methods
    public abstract String[] getActivityClasses();

    public void initAds() {
        if (shouldShowInterstitial()) {
            AdHelper.showInterstitial(this);
        }
    }
    //endregion

    //region Classes

    /**
     * Decides from a screen's interstitial mode whether it shows one; "none" never does.
     */
    public static class InterstitialHelper {
        public boolean shouldShow(final Activity activity, final String mode) {
            return !"none".equals(mode);
        }
    }
    //endregion
}
