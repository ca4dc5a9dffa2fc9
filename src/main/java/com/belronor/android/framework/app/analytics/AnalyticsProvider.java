package com.belronor.android.framework.app.analytics;

import android.content.Context;
import android.util.Log;

import com.belronor.android.framework.app.ui.IApplicationScreenDetails;

/**
 * Stand-in for an analytics service: the application names none, so each report is only
 * written to the Android log under the tag "Analytics".
 */
public class AnalyticsProvider
{
	private static final String TAG = "Analytics";

	/**
	 * Only the context's class name is logged, such as "start session: MasterActivity".
	 */
	public void onStartSession(Context context)
	{
		Log.i(TAG, "start session: " + context.getClass().getSimpleName());
	}

	public void onEndSession(Context context)
	{
		Log.i(TAG, "end session: " + context.getClass().getSimpleName());
	}

	public void onPageOpen(IApplicationScreenDetails screenDetails)
	{
		// A screen whose raw name was never set is logged as "page open: null".
		Log.i(TAG, "page open: " + screenDetails.getScreenRawName());
	}
}
