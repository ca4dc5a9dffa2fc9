/*
 * Base activity for the app's screens. onCreate caches the application, sets the subclass's layout
 * and creates its navigator. onPostCreate runs after the subclass's own onCreate has finished, so
 * the initDialogBuilders it calls can rely on the navigator and views already existing.
 */
package com.belronor.android.weather.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belronor.android.framework.app.analytics.AnalyticsProvider;
import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.weather.app.WeatherApp;

/**
 * Base of the application's screens: sets the content view, creates the navigator and, once the
 * subclass's onCreate has run, its dialog builders.
 */
public abstract class WeatherAppFragmentActivity extends FragmentActivity
{
	/**
	 * Simple name of the concrete subclass, e.g. MasterActivity, because getClass is resolved at
	 * runtime.
	 */
	protected final String mTag = getClass().getSimpleName();
	protected Navigator mNavigator;
	protected WeatherApp mWsiApp;

	public abstract int getScreenId();

	protected abstract int getContentViewLayoutId();

	protected abstract Navigator createNavigator();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mWsiApp = (WeatherApp) getApplication();
		setContentView(getContentViewLayoutId());
		mNavigator = createNavigator();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		initDialogBuilders();
	}

	protected void initDialogBuilders()
	{
	}

	public Navigator getNavigator()
	{
		return mNavigator;
	}

	protected AnalyticsProvider getAnalyticsProvider()
	{
		return mWsiApp.getAnalyticsProvider();
	}
}
