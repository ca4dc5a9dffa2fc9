/*
 * Supplies the ten-day-details settings for a usage tracker whose behaviour lives in the framework
 * base class. These are a title and message string resource, a preference key read from resources,
 * a threshold and a dialog id, all behind one shared static instance.
 */
package com.belronor.android.weather.utils;

import android.content.Context;

import com.whbq.android.weather.R;
import com.belronor.android.framework.utils.AbstractFeatureUsageTracker;

public class TenDayDetailsUsageTracker extends AbstractFeatureUsageTracker {

    public static TenDayDetailsUsageTracker instance;

    /**
     * Creates the instance on the first call and returns that same object until freeInstance
     * clears it.
     */
    public static TenDayDetailsUsageTracker getInstance() {
        if (null == instance) {
            instance = new TenDayDetailsUsageTracker();
        }

        return instance;
    }

    /**
     * Releases the navigator before dropping the reference, so a later getInstance builds a fresh
     * tracker; with no instance it does nothing.
     */
    public static void freeInstance() {
        if (instance != null) {
            instance.releaseNavigator();
            instance = null;
        }
    }

    @Override
    protected int getTitle() {
        return R.string.android_feature_tip_header;
    }

    @Override
    protected int getMessage() {
        return R.string.android_feature_tip_message_10_day_details;
    }

    @Override
    protected String getTrackingPreferenceKey(Context appContext) {
        return appContext.getString(R.string.ten_day_details_unuse_count_key);
    }

    @Override
    protected int getThresholdValue() {
        return 20;
    }

    @Override
    protected int getDialogId() {
        return 10022;
    }
}
