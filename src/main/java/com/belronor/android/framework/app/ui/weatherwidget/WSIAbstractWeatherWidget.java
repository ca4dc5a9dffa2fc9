/*
 * Base home-screen widget provider. On each update it loads the saved locations and uses the
 * subclass's failure layout when there are none, otherwise its normal layout showing the first
 * location's name. A tap on the text then opens the subclass's launcher activity.
 */
package com.belronor.android.framework.app.ui.weatherwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.whbq.android.weather.R;
import com.belronor.android.framework.app.location.Location;
import com.belronor.android.framework.app.location.LocationManager;

import java.util.List;

/**
 * A home-screen widget that shows the first saved location, or its failure layout when there is
 * none; a tap on it opens the application.
 */
public abstract class WSIAbstractWeatherWidget extends AppWidgetProvider {

    protected abstract int getWidgetLayoutResId();

    protected abstract int getFailureLayoutResId();

    protected abstract Class<?> getAppLauncherActivityClass();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Creates its own LocationManager from the receiver's context, which reads the same
        // preferences file that the app writes to.
        List<Location> locations = new LocationManager(context).getLocations();
        RemoteViews views;
        if (locations.isEmpty()) {
            views = new RemoteViews(context.getPackageName(), getFailureLayoutResId());
        } else {
            views = new RemoteViews(context.getPackageName(), getWidgetLayoutResId());
            views.setTextViewText(R.id.weather_widget_text, locations.get(0).getName());
        }
        Intent launchIntent = new Intent(context, getAppLauncherActivityClass());
        // Both layouts must contain R.id.weather_widget_text, because the click intent is attached
        // to it in either case.
        views.setOnClickPendingIntent(R.id.weather_widget_text,
                PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE));
        // The same RemoteViews is applied to every widget instance listed in appWidgetIds.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
