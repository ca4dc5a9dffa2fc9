/*
 * Inflates its layout and gives each reset button a listener that, on click, asks the hosting
 * activity's navigator to show the dialog with the id bound to that button.
 */
package com.belronor.android.weather.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.whbq.android.weather.R;
import com.belronor.android.weather.ui.WeatherAppFragmentActivity;

/**
 * The settings screen's Other tab: its buttons ask, through the screen's dialogs, to reset the
 * authentication (10026) or the station (10027).
 */
public class OtherSettingsFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.other_settings_fragment, container, false);
		view.findViewById(R.id.settings_reset_authentication_button).setOnClickListener(new ShowDialogClickListener(10026));
		view.findViewById(R.id.settings_reset_station_button).setOnClickListener(new ShowDialogClickListener(10027));
		return view;
	}

	private class ShowDialogClickListener implements View.OnClickListener
	{
		private final int mDialogId;

		ShowDialogClickListener(int dialogId)
		{
			mDialogId = dialogId;
		}

		/**
		 * The host must be a WeatherAppFragmentActivity whose navigator has builders registered
		 * for these ids. The cast and lookup happen at click time, so the activity attached at
		 * that moment is used.
		 */
		@Override
		public void onClick(View v)
		{
			((WeatherAppFragmentActivity) getActivity()).getNavigator().showDialog(mDialogId);
		}
	}
}
