/*
 * Only inflates the map settings layout; attachToRoot is false because the fragment manager adds
 * the returned view to the container itself.
 */
package com.belronor.android.weather.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.whbq.android.weather.R;

/**
 * The settings screen's Map tab.
 */
public class MapSettingsFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.map_settings_fragment, container, false);
	}
}
