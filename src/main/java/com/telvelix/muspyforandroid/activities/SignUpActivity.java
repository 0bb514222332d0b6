/*
 * Account registration form with e-mail, password and repeated password. signup validates all
 * three fields, puts an error on each one that fails, and starts a SignUpTask only when no field
 * has an error and a connection is available. The repeat-password field can also submit the form
 * through its editor action. After a successful sign-up, a dialog says an e-mail was sent, and its
 * OK button is handled by EmailSentDialogListener.
 */
package com.telvelix.muspyforandroid.activities;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractActivity;
import com.telvelix.muspyforandroid.util.ViewValidator;

/**
 * Sign up activity.
 */
public class SignUpActivity extends AbstractActivity {
    EditText emailField;
    EditText passwordField;
    private EditText repeatPasswordField;
    SignUpHandler signUpHandler = new SignUpHandler(this);

    /**
     * The dialog cannot be cancelled, so the user has to press OK, which runs
     * EmailSentDialogListener.
     */
    void showEmailSentDialog() {
        AlertDialog.Builder builder = createInfoDialogBuilder(getString(R.string.emailsentsignup));
        builder.setNeutralButton(R.string.ok, new EmailSentDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        styleDialog(dialog);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        emailField = (EditText) findViewById(R.id.editTextEmail);
        passwordField = (EditText) findViewById(R.id.editTextPassword);
        repeatPasswordField = (EditText) findViewById(R.id.editTextRepeatPassword);
        // Submitting from the keyboard on the last field goes through SignUpEditorListener.
        repeatPasswordField.setOnEditorActionListener(new SignUpEditorListener(this));
    }

    public void signup(View view) {
        //trim al value's text
        emailField.setText(emailField.getText().toString().trim());
        //erase possibly errors messages:
        passwordField.setError(null);
        repeatPasswordField.setError(null);
        emailField.setError(null);

        // For the e-mail, only the first failing check sets an error: empty, then the Android
        // e-mail pattern.
        if (!ViewValidator.isNotEmpty(emailField)) {
            emailField.setError(getString(R.string.noemail));
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                emailField.requestFocus();
            }
        }
        else if(!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            emailField.setError(getString(R.string.invalidemail));
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                emailField.requestFocus();
            }
        }
        // Password checks stop at the first failure: empty, then shorter than 4 characters (for
        // example "abc", which has length 3), then different from the repeat field. A mismatch
        // error is set on the repeat field, not on the password field.
        if (!ViewValidator.isNotEmpty(passwordField)) {
            passwordField.setError(getString(R.string.nopass));
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                passwordField.requestFocus();
            }
        }
        else if(passwordField.getText().toString().length() < 4) {
            passwordField.setError(getString(R.string.passwordweak));
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                passwordField.requestFocus();
            }
        }
        else if(!passwordField.getText().toString().equals(repeatPasswordField.getText().toString())){
            repeatPasswordField.setError(getString(R.string.passnomatch));
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                repeatPasswordField.requestFocus();
            }
        }

        // Submits only when none of the three fields holds an error from the checks above.
        if (emailField.getError() == null && passwordField.getError() == null && repeatPasswordField.getError() == null) {
            if (checkConnection()) {
                showProgressDialog(getString(R.string.sendingdata));
                new SignUpTask(this).start();
            }
        }
    }
}
