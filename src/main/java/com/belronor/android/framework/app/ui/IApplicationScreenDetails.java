package com.belronor.android.framework.app.ui;

/**
 * A screen as the analytics reports name it.
 */
public interface IApplicationScreenDetails
{
	/**
	 * This is the name that AnalyticsProvider.onPageOpen writes to the log.
	 */
	String getScreenRawName();
}
