/*
 * Checks that the ten-day details tracker shows a feature tip on the twentieth unused call in a
 * row, and that a use starts the count again. After the tip, the count stored in default shared
 * preferences must be 0. The tracker is a singleton, bound to the master screen's navigator before
 * counting, and freeInstance discards it.
 */
package com.belronor.android.weather.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.belronor.android.weather.ui.MasterActivity;
import com.whbq.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TenDayDetailsUsageTrackerTest
{
	@Test
	public void tipShowsAtTheTwentiethUnusedTimeAndAUseCountsAgainFromZero()
	{
		MasterActivity screen = Robolectric.buildActivity(MasterActivity.class).setup().get();
		TenDayDetailsUsageTracker tracker = TenDayDetailsUsageTracker.getInstance();
		tracker.setNavigator(screen, screen.getNavigator(), screen.getScreenId());
		// 38 unused calls, with one use before the twentieth. This gives at most 19 in a row on
		// each side, so no dialog may appear.
		for (int i = 0; i < 19 + 19; i++)
		{
			if (i == 19)
			{
				tracker.onFeatureUsed(screen);
			}
			tracker.onFeatureUnused(screen);
		}
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());

		// This is the twentieth unused call since the use, which must show the tip.
		tracker.onFeatureUnused(screen);
		ShadowLooper.idleMainLooper();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.android_feature_tip_header), shadowOf(tip).getTitle().toString());
		assertEquals(screen.getString(R.string.android_feature_tip_message_10_day_details), shadowOf(tip).getMessage().toString());
		// The default of -1 tells a missing key apart from a stored 0.
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(screen).getInt(screen.getString(R.string.ten_day_details_unuse_count_key), -1));

		TenDayDetailsUsageTracker.freeInstance();
		// After freeInstance, getInstance must build a new tracker.
		assertNotSame(tracker, TenDayDetailsUsageTracker.getInstance());
	}
}
