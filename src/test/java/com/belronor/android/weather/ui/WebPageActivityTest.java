/*
 * Checks that WebPageActivity loads the URL passed in PARAM_WEB_PAGE_URL with JavaScript on,
 * labels its close view "Later", and finishes on back when no page has been navigated to, or at
 * once when started without a URL.
 */
package com.belronor.android.weather.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.whbq.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest
{
	@Test
	public void loadsTheGivenPageAndBackWithoutHistoryOrNoPageCloses()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
				.putExtra(WebPageActivity.PARAM_WEB_PAGE_URL, "http://localhost/page.html");
		WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.activity_web_page_web_view);
		assertEquals("http://localhost/page.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("Later", ((TextView) activity.findViewById(R.id.activity_web_page_close)).getText().toString());
		// Only the first page was loaded, so back is expected to close the activity instead of
		// going back.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// No URL extra at all: the activity must finish during setup.
		assertTrue(Robolectric.buildActivity(WebPageActivity.class).setup().get().isFinishing());
	}
}
