/*
 * Shows settings in two swipeable tabs, map settings and other settings, under a title indicator,
 * with a done button that closes the screen. The intent extra
 * "param_settings_screen_launched_from_destination" picks the starting tab. Screen ids in
 * SCREEN_IDS_THAT_REQUIRE_OTHER_TAB open on the other-settings tab, and anything else opens on the
 * first. Each tab that becomes visible, on start or after a swipe, renames the shared SETTINGS
 * screen details and reports a page open to analytics. Two confirmation dialogs are registered,
 * and their positive buttons send the user back to MasterActivity with a splash or station-reset
 * action.
 */
package com.belronor.android.weather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.TitlePageIndicator;
import com.whbq.android.weather.R;
import com.belronor.android.app.ui.ApplicationScreenDetails;
import com.belronor.android.framework.app.ui.dialogs.AlertDialogFragmentBuilder;
import com.belronor.android.framework.app.ui.dialogs.DialogBuildersFactory;
import com.belronor.android.framework.app.ui.dialogs.DialogFragmentBuilder;
import com.belronor.android.framework.app.ui.navigation.DefaultNavigator;
import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.weather.ui.fragment.MapSettingsFragment;
import com.belronor.android.weather.ui.fragment.OtherSettingsFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * This activity is responsible for managing all settings
 * specified by user in the application
 * 
 *
 */
	public class SettingsScreen extends WeatherAppFragmentActivity 
{

	/**
	 * Launch destinations that open the screen on the other-settings tab. For example, destination
	 * 1000 selects index 1, while the -1 from a missing extra keeps index 0.
	 */
	private static final Set<Integer> SCREEN_IDS_THAT_REQUIRE_OTHER_TAB;
	static 
	{
		SCREEN_IDS_THAT_REQUIRE_OTHER_TAB = new HashSet<Integer>();
		SCREEN_IDS_THAT_REQUIRE_OTHER_TAB.add(2);
		SCREEN_IDS_THAT_REQUIRE_OTHER_TAB.add(3);
		SCREEN_IDS_THAT_REQUIRE_OTHER_TAB.add(1000);
		SCREEN_IDS_THAT_REQUIRE_OTHER_TAB.add(4);
		SCREEN_IDS_THAT_REQUIRE_OTHER_TAB.add(1001);
	}
	
	private static final int MAP_SETTINGS_TAB_INDEX = 0;
	private static final int OTHER_SETTINGS_TAB_INDEX = 1;
	
	protected static final int NUM_OF_PAGES = 2;
	
	/**
	 * Loaded in onCreate before initTabs. The adapter takes its page count and titles from this
	 * array's length, so it must not hold more than two entries, because getItem throws for any
	 * other position.
	 */
	protected String[] tabTitles;
	
	
		/**
		 * Clears the stored authentication credentials, then restarts MasterActivity with the
		 * SHOW_SPLASH action; CLEAR_TOP removes activities above an existing MasterActivity, this
		 * screen included.
		 */
		private final View.OnClickListener mAuthResetConfirmationDialogPositiveBtnClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mWsiApp.getSecurity().resetAuthCredentials();
				Intent intent = new Intent(mWsiApp, MasterActivity.class);
				intent.setAction("com.whbq.android.weather.SHOW_SPLASH");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		};
		
		private final View.OnClickListener mStationResetConfirmationDialogPositiveBtnClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The same restart as the authentication reset, but with the RESET_STATION action
				// and without clearing credentials.
				Intent intent = new Intent(mWsiApp, MasterActivity.class);
				intent.setAction("com.whbq.android.weather.RESET_STATION");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The titles must load before initTabs, because the adapter reads them for its page count.
		tabTitles = getResources().getStringArray(R.array.settings_tab_titles);
		initDoneButton();
		initTabs();
	}
	
	@Override
	protected void initDialogBuilders()
	{
		// Both dialogs are tied to this screen's id 1021, and each is registered under the same
		// id, 10026 or 10027, that its builder is created with.
		mNavigator.addDialogBuilder(createAuthResetConfirmationDialogBuilder(),
				10026,
				getScreenId());
		mNavigator.addDialogBuilder(createStationResetConfirmationDialogBuilder(),
				10027,
				getScreenId());
	}
	
	private DialogFragmentBuilder createAuthResetConfirmationDialogBuilder()
	{
		AlertDialogFragmentBuilder alertDialogFragmentBuilder =
				DialogBuildersFactory.createAlertDialogFragmentBuilder(this, mNavigator,
						10026);
		alertDialogFragmentBuilder.setMessage(R.string.authentication_reset_alert_text);
		alertDialogFragmentBuilder.setPositiveButton(R.string.button_reset,
				mAuthResetConfirmationDialogPositiveBtnClickListener);
		alertDialogFragmentBuilder.setNegativeButton(R.string.button_cancel, null);
		return alertDialogFragmentBuilder;
	}
	
	private DialogFragmentBuilder createStationResetConfirmationDialogBuilder()
	{
		AlertDialogFragmentBuilder alertDialogFragmentBuilder =
				DialogBuildersFactory.createAlertDialogFragmentBuilder(this, mNavigator,
						10027);
		alertDialogFragmentBuilder.setTitle(R.string.gas_reset_alert_title);
		alertDialogFragmentBuilder.setMessage(R.string.android_gas_reset_alert_text);
		alertDialogFragmentBuilder.setPositiveButton(R.string.button_restart, 
				mStationResetConfirmationDialogPositiveBtnClickListener);
		alertDialogFragmentBuilder.setNegativeButton(R.string.button_cancel, null); 
		return alertDialogFragmentBuilder;
	}
	
	@Override
	public int getScreenId()
	{
		return 1021;
	}
	
	@Override
	protected Navigator createNavigator()
	{
		return new DefaultNavigator(this);
	}


	@Override
	protected int getContentViewLayoutId()
	{
		return R.layout.settings_screen;
	}
	
	private void initDoneButton()
	{
        View doneButton = findViewById(R.id.settings_done_button);
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
	}
	
	private void initTabs()
	{
		ViewPager viewPager = (ViewPager)findViewById(R.id.settings_screen_pager);
		SettingsFragmentAdapter adapter = new SettingsFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		final Intent intent = getIntent();
		// Gives -1 when the extra is absent; -1 is not in the set, so the pager stays on the map
		// tab.
		int destination = intent.getIntExtra("param_settings_screen_launched_from_destination", -1);
		if (SCREEN_IDS_THAT_REQUIRE_OTHER_TAB.contains(Integer.valueOf(destination)))
		{
			viewPager.setCurrentItem(OTHER_SETTINGS_TAB_INDEX);
		}
		TitlePageIndicator titlePageIndicator = (TitlePageIndicator)findViewById(R.id.settings_screen_titles);
		titlePageIndicator.setViewPager(viewPager);
		// Page changes are observed through the indicator once it is bound to the pager.
		titlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int position) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position)
			{
				// For example, a swipe to position 1 names the screen "Settings Other Tab" before
				// the page-open call.
				ApplicationScreenDetails.SETTINGS.setScreenRawName("Settings " +
						resolvePageNameByPosition(position) + 
						" Tab");
				getAnalyticsProvider().onPageOpen(ApplicationScreenDetails.SETTINGS);
			}
			
		});
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		mWsiApp.getAnalyticsProvider().onStartSession(this);
		// Reports the current tab every time the screen becomes visible, because the page listener
		// was attached only after the starting tab was set and so misses that first selection.
		final String startingPageName = resolvePageNameByPosition(
				((ViewPager) findViewById(R.id.settings_screen_pager)).getCurrentItem());
		ApplicationScreenDetails.SETTINGS.setScreenRawName("Settings "
				+ startingPageName + " Tab");
		getAnalyticsProvider().onPageOpen(ApplicationScreenDetails.SETTINGS);
	}
	
	/**
	 * Positions other than 0 and 1 give "Unknown".
	 */
	private String resolvePageNameByPosition(int position)
	{
		switch (position)
		{
			case MAP_SETTINGS_TAB_INDEX:
				return "Map";
			case OTHER_SETTINGS_TAB_INDEX:
				return "Other";
		}
		return "Unknown";
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		mWsiApp.getAnalyticsProvider().onEndSession(this);
	}
	
	
	/**
	 * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment yet for
	 * a position, so each tab fragment is created fresh at that point.
	 */
	public class SettingsFragmentAdapter extends FragmentPagerAdapter
	{
		
		public SettingsFragmentAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment item;
			switch(position)
			{
			
			case MAP_SETTINGS_TAB_INDEX:
				item = new MapSettingsFragment();
				break;
			case OTHER_SETTINGS_TAB_INDEX:
				item = new OtherSettingsFragment();
				break;
			default:
				// Positions beyond the two tabs throw here.
				throw new IllegalArgumentException("unknown settings tab");
			}
			return item;
		}

		@Override
		public int getCount()
		{
			return tabTitles.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			return tabTitles[position];
		}
		
	}
}
