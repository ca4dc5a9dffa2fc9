/*
 * Enum constants for the app's screens, each holding a raw name for analytics that stays null
 * until setScreenRawName is called.
 */
package com.belronor.android.app.ui;

import com.belronor.android.framework.app.ui.IApplicationScreenDetails;

public enum ApplicationScreenDetails implements IApplicationScreenDetails
{
	LOCATION_SEARCH,
	SETTINGS;

	private String mScreenRawName;

	public void setScreenRawName(String screenRawName)
	{
		mScreenRawName = screenRawName;
	}

	public boolean isScreenRawNameSet()
	{
		return mScreenRawName != null;
	}

	@Override
	public String getScreenRawName()
	{
		return mScreenRawName;
	}
}
