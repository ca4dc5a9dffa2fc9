package com.belronor.android.framework.app.settings;

public final class AppConfigInfo
{
	/**
	 * Turns on the debug logging of the application.
	 */
	public static final boolean DEBUG = false;

	/**
	 * Holds constants only and is never instantiated.
	 */
	private AppConfigInfo()
	{
	}
}
