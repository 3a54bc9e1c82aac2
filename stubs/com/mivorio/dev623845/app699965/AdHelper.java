package com.mivorio.dev623845.app699965;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network: it loads and shows no ads and reaches no network. The ad rows stay
 * hidden, as they would with no ad to fill them.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void loadAds(Activity activity, LinearLayout adLayout) {
        hide(adLayout);
    }

    public static void showContentAd(Activity activity, LinearLayout contentAdLayout) {
        hide(contentAdLayout);
    }

    public static void showInterstitial(Activity activity) {
        // No interstitial to show.
    }

    public static void onScreenCreated() {
        // No ad network to tell.
    }

    private static void hide(LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
