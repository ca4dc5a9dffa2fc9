package com.belronor.android.weather.ui.dialogs.authentication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.whbq.android.weather.R;
import com.belronor.android.framework.app.security.Security;

/**
 * Asks for the user name and password and keeps them through Security once both are valid;
 * the dialog closes only then, or when the user backs out of it.
 */
public class UserAuthDialog extends Dialog {

    private final Security mSecurity;

    public UserAuthDialog(Context context, Security security) {
        // Built on the caller's context; SplashScreen passes its activity.
        super(context);
        mSecurity = security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.authentication_title);
        setContentView(R.layout.user_auth_dialog);
        final EditText userNameField = (EditText) findViewById(R.id.user_auth_name);
        final EditText passwordField = (EditText) findViewById(R.id.user_auth_password);
        final AbstractUserAuthDialogTextFieldValidator userNameValidator =
                new UserAuthDialogEmptyTextFieldErrorValidator(userNameField);
        final AbstractUserAuthDialogTextFieldValidator passwordValidator =
                new UserAuthDialogRegUserPasswordTextFieldValidator(passwordField);
        // The button does not close the dialog by itself; the dialog stays open until both fields
        // pass.
        findViewById(R.id.user_auth_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked so that each shows its own error.
                boolean userNameValid = userNameValidator.validate();
                // The order matters: && stops at the first false, so the password's validate call
                // has to come first.
                if (passwordValidator.validate() && userNameValid) {
                    mSecurity.setAuthCredentials(userNameField.getText().toString(),
                            passwordField.getText().toString());
                    // Dismissing fires the splash's dismiss listener, which now finds the
                    // credentials.
                    dismiss();
                }
            }
        });
    }
}
