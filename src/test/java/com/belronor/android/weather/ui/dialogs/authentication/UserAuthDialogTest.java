/*
 * Checks the login dialog that SplashScreen shows and the password validator behind it. With
 * credentials already stored, SplashScreen starts MasterActivity and finishes without asking.
 * Otherwise its dialog rejects input until both fields pass, then stores the credentials and moves
 * on. The validator test walks password lengths on both sides of the 4 and 32 limits.
 */
package com.belronor.android.weather.ui.dialogs.authentication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.belronor.android.framework.app.security.Security;
import com.belronor.android.weather.app.WeatherApp;
import com.belronor.android.weather.ui.*;
import com.whbq.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UserAuthDialogTest
{
	private final WeatherApp mApp = (WeatherApp) RuntimeEnvironment.getApplication();
	private final Security mSecurity = mApp.getSecurity();

	@Test
	public void launcherGoesOnToMasterActivityWithStoredCredentials()
	{
		mSecurity.setAuthCredentials("ann", "secret");
		assertMasterStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
	}

	@Test
	public void launcherKeepsValidCredentialsOnlyThenGoesOn()
	{
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// With no stored credentials, setup has already shown the dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText userName = (EditText) dialog.findViewById(R.id.user_auth_name);
		EditText password = (EditText) dialog.findViewById(R.id.user_auth_password);
		// Both fields are empty, so each must get an error. The name field's error must be the
		// empty-field message.
		dialog.findViewById(R.id.user_auth_ok).performClick();
		assertEquals(mApp.getString(R.string.authentication_android_empty_field_error), userName.getError().toString());
		assertNotNull(password.getError());

		userName.setText("ann");
		// Three characters are one short of the minimum, so the dialog stays up and nothing is
		// stored.
		password.setText("abc");
		dialog.findViewById(R.id.user_auth_ok).performClick();
		assertTrue(dialog.isShowing());
		assertFalse(mSecurity.hasAuthCredentials());

		password.setText("abcd");
		dialog.findViewById(R.id.user_auth_ok).performClick();
		// Lets the dismissal and the start of MasterActivity run before they are checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertTrue(mSecurity.hasAuthCredentials());
		assertMasterStarted(splash);
	}

	@Test
	public void passwordIsFourToThirtyTwoCharactersAndAnEmptyOneGetsTheEmptyFieldError()
	{
		EditText field = new EditText(mApp);
		AbstractUserAuthDialogTextFieldValidator validator = new UserAuthDialogRegUserPasswordTextFieldValidator(field);
		assertFalse(validator.validate());
		assertEquals(mApp.getString(R.string.authentication_android_empty_field_error), field.getError().toString());
		// Lengths 3 and 33 fall just outside 4 to 32 and must fail. Lengths 4 and 32 sit on the
		// limits and must pass, with the error cleared to null.
		for (int length : new int[] {3, 4, 32, 33})
		{
			field.setText("x".repeat(length));
			boolean valid = length == 4 || length == 32;
			assertEquals(valid, validator.validate());
			assertEquals(valid ? null : mApp.getString(R.string.authentication_android_wrong_password_length_field_error),
					field.getError() == null ? null : field.getError().toString());
		}
	}

	private static void assertMasterStarted(SplashScreen splash)
	{
		assertEquals(MasterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
