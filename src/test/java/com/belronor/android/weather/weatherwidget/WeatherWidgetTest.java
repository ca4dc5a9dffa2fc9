/*
 * Creates both widget sizes through Robolectric's ShadowAppWidgetManager and reads the view each
 * one shows. The 2x1 widget, created before any place is saved, must show the no-location text.
 * The 2x2 widget, created after two places are saved, must show the first place added. Tapping
 * that view must start SplashScreen.
 */
package com.belronor.android.weather.weatherwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.belronor.android.framework.app.location.*;
import com.belronor.android.weather.app.WeatherApp;
import com.belronor.android.weather.ui.SplashScreen;
import com.whbq.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest
{
	@Test
	public void showsTheFirstSavedPlaceOrItsFailureAndATapOpensSplash()
	{
		WeatherApp app = (WeatherApp) RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// getViewFor returns the widget's root view, and the cast expects that root to be a
		// TextView.
		TextView failure = (TextView) widgets.getViewFor(widgets.createWidget(WSIWeatherWidget2x1.class, R.layout.weather_widget_2x1_layout));
		assertEquals(app.getString(R.string.weather_widget_no_location), failure.getText().toString());

		LocationManager locationManager = app.getDataLayerAccessor().getLocationManager();
		locationManager.addLocation(new Location("Paris, France", 48.86, 2.35));
		locationManager.addLocation(new Location("Tokyo, Japan", 35.68, 139.65));
		TextView place = (TextView) widgets.getViewFor(widgets.createWidget(WSIWeatherWidget2x2.class, R.layout.weather_widget_2x2_layout));
		// Paris was added before Tokyo, so Paris is the place shown.
		assertEquals("Paris, France", place.getText().toString());
		place.performClick();
		// The tap starts SplashScreen through the application context, so the app's shadow is
		// queried, not an activity's.
		assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
