/*
 * Holds user settings in a private preferences file; for now this is only the location search URL.
 * When no value is stored, it falls back to a default read from string resources at construction.
 */
package com.belronor.android.framework.app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.whbq.android.weather.R;

/**
 * The user's settings; each one falls back to its default from resources.
 */
public class SettingsManager
{
	private static final String KEY_LOCATION_SEARCH_URL = "location_search_url";

	private final SharedPreferences mPreferences;
	private final String mDefaultLocationSearchUrl;

	public SettingsManager(Context context)
	{
		mPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		mDefaultLocationSearchUrl = context.getString(R.string.location_search_url);
	}

	public String getLocationSearchUrl()
	{
		return mPreferences.getString(KEY_LOCATION_SEARCH_URL, mDefaultLocationSearchUrl);
	}

	public void setLocationSearchUrl(String locationSearchUrl)
	{
		mPreferences.edit().putString(KEY_LOCATION_SEARCH_URL, locationSearchUrl).commit();
	}

	public void resetToDefaults()
	{
		// Once the stored URL is removed, getLocationSearchUrl returns the resource default again.
		mPreferences.edit().clear().commit();
	}
}
