package com.belronor.android.weather.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belronor.android.framework.app.security.Security;
import com.belronor.android.weather.app.WeatherApp;
import com.belronor.android.weather.ui.dialogs.authentication.UserAuthDialog;

/**
 * The launcher: goes on to the main screen once the user's credentials are kept, asking for
 * them first when there are none.
 */
public class SplashScreen extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final Security security = ((WeatherApp) getApplication()).getSecurity();
		if (security.hasAuthCredentials())
		{
			showMasterActivity();
			return;
		}
		UserAuthDialog userAuthDialog = new UserAuthDialog(this, security);
		// The dialog closes when the credentials are kept, or when the user backs out of it.
		userAuthDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (security.hasAuthCredentials())
				{
					showMasterActivity();
				}
				else
				{
					// Without credentials, the application closes instead of going on.
					finish();
				}
			}
		});
		userAuthDialog.show();
	}

	private void showMasterActivity()
	{
		startActivity(new Intent(this, MasterActivity.class));
		// Finishing keeps the splash out of the back stack, so back from the main screen does not
		// return here.
		finish();
	}
}
