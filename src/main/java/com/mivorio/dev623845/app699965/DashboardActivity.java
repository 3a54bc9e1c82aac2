/*
 * Base class for dashboard screens. On creation it either hides the action bar or looks up this
 * class's position in the dashboard name list. It then shows a content ad if the subclass asks for
 * one and notifies the ad helper. Its options menu adds a share action, which is handled before
 * app-level and default menu handling.
 */
package com.mivorio.dev623845.app699965;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	//region Fields
	private ImageView headerImage;
	/**
	 * Position of this class in the dashboard name list; stays -1 until found, or when no name
	 * matches.
	 */
	int activityIndex = -1;
	//endregion

		@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the bar is hidden, the index lookup below is skipped and the index keeps its
		// current value.
		if (shouldHideActionBar()) {
			ActionBar bar = getSupportActionBar();
			if (bar != null) {
				bar.hide();
			}
		}
		else if (activityIndex == -1) {

			String[] dashboardActivityNames = getDashboardActivityNames();
			final String className = getClass().getName();
			final String classPath = getPackageName() + ".";
			int value = -1;

			for (int i = 0, count = dashboardActivityNames.length; i < count; i += 1) {

				final String activityName = dashboardActivityNames[i];
				// Example: package com.example and name Home give com.example.Home, which must
				// equal the runtime class name exactly to match.
				final String activityClassName = classPath + activityName;

				if (className.equals(activityClassName)) {
					value = i;
					break;
				}
			}

			activityIndex = value;
		}

		if (showsContentAd()) {
			final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
			AdHelper.showContentAd(this, contentAdLayout);
		}

		// Runs for every dashboard screen that is created, after any content ad request.
		AdHelper.onScreenCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		final MenuInflater inflater = getMenuInflater();

		if (inflater != null) {

			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// The share item is added in code after the inflated menu items, with its icon and
		// show-if-room flag set here.
		final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (shareItem != null) {

			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			shareItem.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (headerImage != null) {
			// Both drawables are cleared before the reference is dropped, so the view stops
			// holding them after the activity is destroyed.
			headerImage.setImageDrawable(null);
			headerImage.setBackgroundDrawable(null);
			headerImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int itemId = item.getItemId();

		if (itemId == R.id.share) {

			Intent shareIntent = DeviceUtils.createShareIntent(this);
			startActivity(shareIntent);

			return true;
		}

		// AppIdProvider gets the item before the default handling. Only when it declines does the
		// superclass decide the result.
		if (!AppIdProvider.handleOptionsItem(this, item)) {

			if (super.onOptionsItemSelected(item)) {
				return true;
			}

			return false;
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//region Protected methods
	protected abstract boolean shouldHideActionBar();

	protected abstract boolean showsContentAd();
	//endregion
}
