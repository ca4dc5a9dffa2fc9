/*
 * Adds inclusive length bounds of 4 to 32 on top of the empty check. The error message depends on
 * state saved by the latest isContentValid call, so getErrorMessage should only be read after
 * validating.
 */
package com.belronor.android.weather.ui.dialogs.authentication;

import android.widget.EditText;

import com.whbq.android.weather.R;

class UserAuthDialogRegUserPasswordTextFieldValidator extends UserAuthDialogEmptyTextFieldErrorValidator {

    private static final int MIN_PASSWORD_LENGTH = 4;
    private static final int MAX_PASSWORD_LENGTH = 32;

    /**
     * Holds the result of the last emptiness check, which decides which error message is reported.
     */
    private boolean mNotEmpty;
    private String mNotValidPasswordLengthErrorMessage;

    UserAuthDialogRegUserPasswordTextFieldValidator(EditText textField) {
        super(textField);

        mNotValidPasswordLengthErrorMessage = textField.getContext()
                .getString(R.string.authentication_android_wrong_password_length_field_error);
    }

    @Override
    protected boolean isContentValid(String fieldContent) {
        mNotEmpty = super.isContentValid(fieldContent);

        if (mNotEmpty) {
            final int textLength = fieldContent.length();
            // Length counts UTF-16 chars: "abc" (3) fails, "abcd" (4) passes, and any 33-char text
            // fails.
            return (MIN_PASSWORD_LENGTH <= textLength) && (MAX_PASSWORD_LENGTH >= textLength);
        }

        return false;
    }

    @Override
    protected String getErrorMessage() {
        // If isContentValid has not run yet, mNotEmpty is false, so the empty-field message is
        // returned.
        return mNotEmpty? mNotValidPasswordLengthErrorMessage : super.getErrorMessage();
    }

}
