package com.belronor.android.weather.ui.dialogs.authentication;

import android.widget.EditText;

/**
 * Checks the text of one field of the authentication dialog and shows the error on the field.
 */
abstract class AbstractUserAuthDialogTextFieldValidator {

    private final EditText mTextField;

    AbstractUserAuthDialogTextFieldValidator(EditText textField) {
        mTextField = textField;
    }

    protected abstract boolean isContentValid(String fieldContent);

    /**
     * Asked only after isContentValid, which may choose the message.
     */
    protected abstract String getErrorMessage();

    /**
     * @return whether the field's text is valid; the field's error is set or cleared to match
     */
    boolean validate() {
        // An empty field is checked as the empty string.
        boolean valid = isContentValid(mTextField.getText().toString());
        // A null error clears any earlier error, so a corrected field loses its message.
        mTextField.setError(valid ? null : getErrorMessage());
        return valid;
    }
}
