/*
 * Groups the settings store and the saved-locations store behind one object, creating both from
 * the given context in the constructor; the getters then always return those same two instances.
 */
package com.belronor.android.framework.app.data;

import android.content.Context;

import com.belronor.android.framework.app.location.LocationManager;
import com.belronor.android.framework.app.settings.SettingsManager;

/**
 * The application's stored data.
 */
public class DataLayerAccessor
{
	private final SettingsManager mSettingsManager;
	private final LocationManager mLocationManager;

	public DataLayerAccessor(Context context)
	{
		mSettingsManager = new SettingsManager(context);
		mLocationManager = new LocationManager(context);
	}

	public SettingsManager getSettingsManager()
	{
		return mSettingsManager;
	}

	public LocationManager getLocationManager()
	{
		return mLocationManager;
	}
}
