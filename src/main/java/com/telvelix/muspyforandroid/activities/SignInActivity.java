/*
 * Sign-in screen and entry point of the app. If the application object already holds a user id,
 * e-mail and password, it skips its own layout and goes straight to ReleasesActivity marked as the
 * entry point. Otherwise it shows the sign-in form, checks that both fields are filled and starts
 * a SignInTask. It can also open the reset-password and sign-up screens.
 */
package com.telvelix.muspyforandroid.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telvelix.muspyforandroid.MuspyApplication;
import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractActivity;
import com.telvelix.muspyforandroid.model.UserAccount;
import com.telvelix.muspyforandroid.util.ViewValidator;

/**
 * SignInActivity.
 */
public class SignInActivity extends AbstractActivity {
    EditText emailField;
    EditText passwordField;
    UserAccount account;
    SignInHandler signInHandler = new SignInHandler(this);

    /**
     * Back sends the whole task to the background instead of finishing this screen.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The loading title is set before super.onCreate and replaced later only if the form is
        // shown.
        setTitle(getString(R.string.app_name_loading));
        super.onCreate(savedInstanceState);
        // When the cached account is used, no layout is set and emailField and passwordField stay
        // null, so the form methods must not run on that path.
        MuspyApplication app = (MuspyApplication)getApplicationContext();
        //account cached
        if(app.getMuspyUserId() != null && app.getEmail() != null && app.getPassword() != null) {
            //redirect to entry point
            Intent intent = new Intent(this, ReleasesActivity.class);
            intent.putExtra("entrypoint", Boolean.TRUE);
            startActivityWithAnimation(intent);
        }
        else{
            setContentView(R.layout.signin);
            setTitle(getString(R.string.app_name_signin));
            emailField = (EditText) findViewById(R.id.editTextEmail);
            passwordField = (EditText) findViewById(R.id.password);
        }
    }

    public void resetPass(View view) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        Bundle bundle = new Bundle();
        // Passes on whatever e-mail text has been typed, which may be empty, under the "email"
        // key.
        bundle.putString("email", emailField.getText().toString());
        intent.putExtras(bundle);
        startActivityWithAnimation(intent);
    }

    public void signin(View view) {
        passwordField.setError(null);
        emailField.setError(null);
        //trim all value's text
        emailField.setText(emailField.getText().toString().trim());
        // Each field is checked on its own, so both errors can show at once. The e-mail is only
        // checked for being non-empty; its format is not checked.
        if (!ViewValidator.isNotEmpty(emailField)) {
            emailField.setError(getString(R.string.noemail));
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                emailField.requestFocus();
            }
        }
        if (!ViewValidator.isNotEmpty(passwordField)) {
            passwordField.setError(getString(R.string.nopass));
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                passwordField.requestFocus();
            }
        }

        if (emailField.getError() == null && passwordField.getError() == null) {
            if (checkConnection()) {
                showProgressDialog(null);
                new SignInTask(this).start();
            }
        }
    }

    /**
     * Clears any errors still shown before leaving for the sign-up screen.
     */
    public void signup(View view) {
        passwordField.setError(null);
        emailField.setError(null);
        startActivityWithAnimation(new Intent(this, SignUpActivity.class));
    }


}
