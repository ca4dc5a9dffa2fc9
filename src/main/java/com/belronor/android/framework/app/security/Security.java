/*
 * Stores the user name and password in a private preferences file. Credentials count as present
 * whenever the user name key exists, and resetting clears the whole file.
 */
package com.belronor.android.framework.app.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's auth credentials on the device.
 */
public class Security
{
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_PASSWORD = "password";

	private final SharedPreferences mPreferences;

	public Security(Context context)
	{
		mPreferences = context.getSharedPreferences("security", Context.MODE_PRIVATE);
	}

	public void setAuthCredentials(String userName, String password)
	{
		mPreferences.edit().putString(KEY_USER_NAME, userName).putString(KEY_PASSWORD, password).commit();
	}

	public boolean hasAuthCredentials()
	{
		return mPreferences.contains(KEY_USER_NAME);
	}

	public void resetAuthCredentials()
	{
		// Removes every key in this preferences file, not only the two credential keys.
		mPreferences.edit().clear().commit();
	}
}
