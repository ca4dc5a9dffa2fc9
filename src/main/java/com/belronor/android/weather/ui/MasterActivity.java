/*
 * Main screen that lists the saved locations and opens the location search and settings screens
 * from two buttons. The list is rebuilt in onResume, so locations added elsewhere appear on
 * return. Both the starting intent and later ones from onNewIntent pass through handleAction,
 * which may reset settings and restart the flow through SplashScreen.
 */
package com.belronor.android.weather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.whbq.android.weather.R;
import com.belronor.android.framework.app.location.Location;
import com.belronor.android.framework.app.ui.navigation.DefaultNavigator;
import com.belronor.android.framework.app.ui.navigation.Navigator;

/**
 * The main screen: the saved locations, and the ways to the location search and the settings.
 * It also carries out the resets that SettingsScreen sends it.
 */
public class MasterActivity extends WeatherAppFragmentActivity
{
	private ListView mLocationListView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mLocationListView = (ListView) findViewById(R.id.master_location_list);
		findViewById(R.id.master_add_location_button).setOnClickListener(new StartActivityClickListener(LocationSearchActivity.class));
		findViewById(R.id.master_settings_button).setOnClickListener(new StartActivityClickListener(SettingsScreen.class));
		handleAction(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		handleAction(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mLocationListView.setAdapter(new ArrayAdapter<Location>(this, android.R.layout.simple_list_item_1,
				mWsiApp.getDataLayerAccessor().getLocationManager().getLocations()));
	}

	private void handleAction(Intent intent)
	{
		String action = intent.getAction();
		// After clearing the settings, reset-station falls through to the restart below, as
		// show-splash does. Any other action, or none, returns and leaves the screen as it is.
		if ("com.whbq.android.weather.RESET_STATION".equals(action))
		{
			mWsiApp.getDataLayerAccessor().getSettingsManager().resetToDefaults();
		}
		else if (!"com.whbq.android.weather.SHOW_SPLASH".equals(action))
		{
			return;
		}
		// Restarts through the splash, which asks for the credentials again when there are none.
		startActivity(new Intent(this, SplashScreen.class));
		finish();
	}

	@Override
	public int getScreenId()
	{
		return 1010;
	}

	@Override
	protected int getContentViewLayoutId()
	{
		return R.layout.master_activity;
	}

	@Override
	protected Navigator createNavigator()
	{
		return new DefaultNavigator(this);
	}

	private class StartActivityClickListener implements View.OnClickListener
	{
		private final Class<?> mActivityClass;

		StartActivityClickListener(Class<?> activityClass)
		{
			mActivityClass = activityClass;
		}

		@Override
		public void onClick(View v)
		{
			// MasterActivity.this is needed because this here refers to the listener, not to a
			// Context.
			startActivity(new Intent(MasterActivity.this, mActivityClass));
		}
	}
}
