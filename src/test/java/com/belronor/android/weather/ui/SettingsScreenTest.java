/*
 * Checks the settings screen's two tabs, the analytics lines it logs, its Done button and its two
 * reset buttons under Robolectric. Analytics reports are read back from ShadowLog under the tag
 * "Analytics", and only the latest message is compared. The confirm helper taps a reset button,
 * answers the alert dialog that follows and returns any intent the screen started. The test hands
 * that intent to MasterActivity, which must start SplashScreen and finish.
 */
package com.belronor.android.weather.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.belronor.android.framework.app.settings.SettingsManager;
import com.belronor.android.weather.app.WeatherApp;
import com.whbq.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
	private final WeatherApp mApp = (WeatherApp) RuntimeEnvironment.getApplication();

	@Test
	public void opensOnTheMapTabReportsTabChangesAndDoneCloses()
	{
		SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.settings_screen_pager);
		assertEquals("Map", pager.getAdapter().getPageTitle(0));
		assertEquals("Other", pager.getAdapter().getPageTitle(1));
		// Opening the screen on its default tab must log the Map tab.
		assertEquals("page open: Settings Map Tab", lastAnalyticsReport());
		pager.setCurrentItem(1);
		assertEquals("page open: Settings Other Tab", lastAnalyticsReport());
		screen.findViewById(R.id.settings_done_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void launchFromAnOtherTabScreenOpensAndReportsTheOtherTab()
	{
		// The launch extra with 1000 makes the screen open on the second tab, index 1.
		assertEquals(1, ((ViewPager) openOtherTab().findViewById(R.id.settings_screen_pager)).getCurrentItem());
		assertEquals("page open: Settings Other Tab", lastAnalyticsReport());
	}

	@Test
	public void confirmedResetsRestartThroughMasterActivityAndSplashAndCancelOnlyCloses()
	{
		// Credentials are stored first so that the authentication reset has something to clear.
		mApp.getSecurity().setAuthCredentials("ann", "secret");
		SettingsManager settingsManager = mApp.getDataLayerAccessor().getSettingsManager();
		// The default URL is kept and a custom one is set, so the station reset's effect can be
		// seen.
		String defaultUrl = settingsManager.getLocationSearchUrl();
		settingsManager.setLocationSearchUrl("http://localhost:1/");
		SettingsScreen screen = openOtherTab();

		// Cancelling starts nothing, so confirm returns null and the credentials stay.
		assertNull(confirm(screen, R.id.settings_reset_authentication_button, AlertDialog.BUTTON_NEGATIVE));
		assertTrue(mApp.getSecurity().hasAuthCredentials());
		// Confirming clears the credentials at once. The returned intent is then used as
		// MasterActivity's launch intent.
		Intent showSplash = confirm(screen, R.id.settings_reset_authentication_button, AlertDialog.BUTTON_POSITIVE);
		assertFalse(mApp.getSecurity().hasAuthCredentials());
		assertRestartsThroughSplash(Robolectric.buildActivity(MasterActivity.class, showSplash).setup());

		Intent resetStation = confirm(screen, R.id.settings_reset_station_button, AlertDialog.BUTTON_POSITIVE);
		// Right after confirming, the custom URL is still set. It returns to the default only once
		// MasterActivity handles the intent.
		assertEquals("http://localhost:1/", settingsManager.getLocationSearchUrl());
		// This intent is delivered through newIntent to an already running MasterActivity, not as
		// its launch intent.
		assertRestartsThroughSplash(Robolectric.buildActivity(MasterActivity.class).setup().newIntent(resetStation));
		assertEquals(defaultUrl, settingsManager.getLocationSearchUrl());
	}

	private SettingsScreen openOtherTab()
	{
		Intent intent = new Intent(mApp, SettingsScreen.class).putExtra("param_settings_screen_launched_from_destination", 1000);
		return Robolectric.buildActivity(SettingsScreen.class, intent).setup().get();
	}

	/** @return the activity that the dialog's button started, if any */
	private static Intent confirm(SettingsScreen screen, int buttonId, int dialogButton)
	{
		screen.findViewById(buttonId).performClick();
		// Lets the click's posted work run so the alert dialog exists before it is fetched.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(dialogButton).performClick();
		// Runs the dialog button's handler before checking that the dialog has closed.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// Returns null when the screen started nothing. Reading the intent also removes it from
		// the shadow's queue.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void assertRestartsThroughSplash(ActivityController<MasterActivity> master)
	{
		assertEquals(SplashScreen.class.getName(), shadowOf(master.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(master.get().isFinishing());
	}

	private static String lastAnalyticsReport()
	{
		List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("Analytics");
		// Takes the newest entry. It throws if nothing has been logged under the tag.
		return reports.get(reports.size() - 1).msg;
	}
}
