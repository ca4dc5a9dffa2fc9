/*
 * Sets up the 2x2 weather widget with its own layout, the failure layout it shares with the 2x1
 * widget, and SplashScreen as the activity to launch; the framework base class handles everything
 * else.
 */
package com.belronor.android.weather.weatherwidget;

import com.whbq.android.weather.R;
import com.belronor.android.framework.app.ui.weatherwidget.WSIAbstractWeatherWidget;
import com.belronor.android.weather.ui.SplashScreen;

public class WSIWeatherWidget2x2 extends WSIAbstractWeatherWidget {

    @Override
    protected int getWidgetLayoutResId() {
        return R.layout.weather_widget_2x2_layout;
    }

    @Override
    protected int getFailureLayoutResId() {
        return R.layout.weather_widget_failure_layout;
    }

    @Override
    protected Class<?> getAppLauncherActivityClass() {
        return SplashScreen.class;
    }
}
