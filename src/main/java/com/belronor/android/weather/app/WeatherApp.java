/*
 * Application subclass that builds the shared services once in onCreate and hands them out through
 * getters. Screens reach them by casting getApplication() to this class.
 */
package com.belronor.android.weather.app;

import android.app.Application;

import com.belronor.android.framework.app.analytics.AnalyticsProvider;
import com.belronor.android.framework.app.data.DataLayerAccessor;
import com.belronor.android.framework.app.location.LocationSearchProvider;
import com.belronor.android.framework.app.security.Security;

/**
 * Creates the services that the screens share, once for the whole application.
 */
public class WeatherApp extends Application
{
	private LocationSearchProvider mLocationSearchProvider;
	private DataLayerAccessor mDataLayerAccessor;
	private AnalyticsProvider mAnalyticsProvider;
	private Security mSecurity;

	@Override
	public void onCreate()
	{
		super.onCreate();
		mLocationSearchProvider = new LocationSearchProvider();
		// Receives the application as context, so the preferences-backed stores are not tied to
		// any single screen.
		mDataLayerAccessor = new DataLayerAccessor(this);
		mAnalyticsProvider = new AnalyticsProvider();
		mSecurity = new Security(this);
	}

	public LocationSearchProvider getLocationSearchProvider()
	{
		return mLocationSearchProvider;
	}

	public DataLayerAccessor getDataLayerAccessor()
	{
		return mDataLayerAccessor;
	}

	public AnalyticsProvider getAnalyticsProvider()
	{
		return mAnalyticsProvider;
	}

	public Security getSecurity()
	{
		return mSecurity;
	}
}
