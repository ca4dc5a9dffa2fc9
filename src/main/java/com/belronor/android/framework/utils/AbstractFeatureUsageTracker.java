package com.belronor.android.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belronor.android.framework.app.ui.dialogs.AlertDialogFragmentBuilder;
import com.belronor.android.framework.app.ui.dialogs.DialogBuildersFactory;
import com.belronor.android.framework.app.ui.navigation.Navigator;

/**
 * Counts how often a feature went unused and, when the count reaches the threshold, shows a tip
 * about it and counts again from zero. Using the feature sets the count back to zero.
 */
public abstract class AbstractFeatureUsageTracker {

    private Navigator mNavigator;

    /**
     * Hands the tracker the navigator of the screen that offers the feature; the tip is shown
     * through it.
     */
    public void setNavigator(Context context, Navigator navigator, int screenId) {
        AlertDialogFragmentBuilder tipDialogBuilder =
                DialogBuildersFactory.createAlertDialogFragmentBuilder(context, navigator, getDialogId());
        tipDialogBuilder.setTitle(getTitle());
        tipDialogBuilder.setMessage(getMessage());
        tipDialogBuilder.setPositiveButton(android.R.string.ok, null);
        navigator.addDialogBuilder(tipDialogBuilder, getDialogId(), screenId);
        // The navigator is kept until releaseNavigator is called.
        mNavigator = navigator;
    }

    public void onFeatureUnused(Context context) {
        Context appContext = context.getApplicationContext();
        // The count lives in the default preferences under the subclass's key, so it survives
        // restarts. For example, with a threshold of 3 the tip shows on the third unused call in a
        // row.
        int unuseCount = getPreferences(appContext).getInt(getTrackingPreferenceKey(appContext), 0) + 1;
        // With no navigator, the count keeps rising past the threshold, and the tip shows on the
        // next call that has a navigator.
        if (unuseCount >= getThresholdValue() && mNavigator != null) {
            mNavigator.showDialog(getDialogId());
            unuseCount = 0;
        }
        saveUnuseCount(appContext, unuseCount);
    }

    public void onFeatureUsed(Context context) {
        saveUnuseCount(context.getApplicationContext(), 0);
    }

    protected void releaseNavigator() {
        mNavigator = null;
    }

    private void saveUnuseCount(Context appContext, int unuseCount) {
        getPreferences(appContext).edit().putInt(getTrackingPreferenceKey(appContext), unuseCount).commit();
    }

    private static SharedPreferences getPreferences(Context appContext) {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    protected abstract int getTitle();

    protected abstract int getMessage();

    protected abstract String getTrackingPreferenceKey(Context appContext);

    protected abstract int getThresholdValue();

    protected abstract int getDialogId();
}
