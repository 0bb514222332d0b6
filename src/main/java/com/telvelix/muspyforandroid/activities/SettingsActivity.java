/*
 * Shows and edits the account settings: the e-mail address, a notifications flag and one checkbox
 * for each release type. The form is filled either from saved instance state or, on a fresh start,
 * from a RefreshSettingsTask. The e-mail is checked before a SaveSettingsTask runs. Deleting the
 * account takes two steps: deleteAccount asks for confirmation, and delete starts the
 * DeleteAccountTask. Every network action first calls checkConnection and shows a progress dialog,
 * and onPause closes all open dialogs.
 */
package com.telvelix.muspyforandroid.activities;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractActivity;
import com.telvelix.muspyforandroid.util.ViewValidator;

/**
 * SettingsActivity.
 */
public class SettingsActivity extends AbstractActivity {
    EditText emailField;
    CheckBox notificationsCheckBox;
    CheckBox albumCheckBox;
    CheckBox singleCheckBox;
    CheckBox epCheckBox;
    CheckBox compilationCheckBox;
    CheckBox liveCheckBox;
    CheckBox remixCheckBox;
    CheckBox otherCheckBox;
    /**
     * The info or confirmation dialog currently shown, kept so onPause can dismiss it.
     */
    AlertDialog dialog;
    SettingsHandler settingsHandler = new SettingsHandler(this);

    void showDeleteAccountSuccess() {
        showToastResource(R.string.deleteAccountSuccess);
    }

    /**
     * The OK button has no listener, so it only closes the dialog. Because the dialog is not
     * cancelable, the back key does not close it.
     */
    void showEmailSentDialog() {
        AlertDialog.Builder builder = createInfoDialogBuilder(getString(R.string.emailsentsignup));
        builder.setNeutralButton(R.string.ok, null);
        dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        styleDialog(dialog);
    }

    void showSavedMessage() {
        showToastResource(R.string.saved);
    }

    /**
     * Flips the notifications checkbox each time it is called.
     */
    public void checkNotif(View view) {
        notificationsCheckBox.setChecked(!notificationsCheckBox.isChecked());
    }

    /**
     * Starts the account deletion with no further prompt; the confirmation comes first in
     * deleteAccount.
     */
    public void delete(View view) {
        if (checkConnection()) {
            // Any exception thrown while showing the progress dialog or starting the task is
            // logged and shown to the user, not passed on.
            try {
                showProgressDialog(getString(R.string.sendingdata));
                new DeleteAccountTask(this).start();
            } catch (Exception e) {
                Log.e(SettingsActivity.class.toString(), e.getMessage(), e);
                showError(e);
            }
        }
    }

    /**
     * Shows a confirmation that cannot be cancelled. The yes and no choices are handled by
     * DeleteAccountConfirmListener and DeleteAccountCancelListener.
     */
    public void deleteAccount(View view) {
        AlertDialog.Builder builder = createInfoDialogBuilder(getString(R.string.deleteaccountdialog));
        builder.setCancelable(false).setPositiveButton(R.string.yes, new DeleteAccountConfirmListener(this)).setNegativeButton(R.string.no,
                new DeleteAccountCancelListener(this));
        dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        styleDialog(dialog);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setButtonState(R.id.settings, false);
        emailField = (EditText) findViewById(R.id.email);
        notificationsCheckBox = (CheckBox) findViewById(R.id.checkBoxNotifications);
        albumCheckBox = (CheckBox) findViewById(R.id.checkBoxAlbum);
        singleCheckBox = (CheckBox) findViewById(R.id.checkBoxSingle);
        epCheckBox = (CheckBox) findViewById(R.id.checkBoxEP);
        compilationCheckBox = (CheckBox) findViewById(R.id.checkBoxCompilation);
        liveCheckBox = (CheckBox) findViewById(R.id.checkBoxLive);
        remixCheckBox = (CheckBox) findViewById(R.id.checkBoxRemix);
        otherCheckBox = (CheckBox) findViewById(R.id.checkBoxOther);
        // The keys read here must match those written in onSaveInstanceState. A missing boolean
        // key reads as false.
        if (savedInstanceState != null) {
            emailField.setText(savedInstanceState.getString("emailEditText"));
            notificationsCheckBox.setChecked(savedInstanceState.getBoolean("checkBoxNotifications"));
            albumCheckBox.setChecked(savedInstanceState.getBoolean("checkBoxAlbum"));
            singleCheckBox.setChecked(savedInstanceState.getBoolean("checkBoxSingle"));
            epCheckBox.setChecked(savedInstanceState.getBoolean("checkBoxEP"));
            compilationCheckBox.setChecked(savedInstanceState.getBoolean("checkBoxCompilation"));
            liveCheckBox.setChecked(savedInstanceState.getBoolean("checkBoxLive"));
            remixCheckBox.setChecked(savedInstanceState.getBoolean("checkBoxRemix"));
            otherCheckBox.setChecked(savedInstanceState.getBoolean("checkBoxOther"));
        } else {
            // On a fresh start the fields come from the server, not from local state.
            refresh(null);
        }
    }

    /**
     * Open dialogs are closed when the activity pauses so they are not left attached to a window
     * that is going away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (getProgressDialog() != null) {
            getProgressDialog().dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if(getNoConnectionDialog() != null && getNoConnectionDialog().isShowing()) {
            getNoConnectionDialog().dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("emailEditText", emailField.getText().toString());
        state.putBoolean("checkBoxNotifications", notificationsCheckBox.isChecked());
        state.putBoolean("checkBoxAlbum", albumCheckBox.isChecked());
        state.putBoolean("checkBoxSingle", singleCheckBox.isChecked());
        state.putBoolean("checkBoxEP", epCheckBox.isChecked());
        state.putBoolean("checkBoxCompilation", compilationCheckBox.isChecked());
        state.putBoolean("checkBoxLive", liveCheckBox.isChecked());
        state.putBoolean("checkBoxRemix", remixCheckBox.isChecked());
        state.putBoolean("checkBoxOther", otherCheckBox.isChecked());
    }

    /**
     * Uses a progress dialog with no message, unlike save and delete.
     */
    public void refresh(View view) {
        if (checkConnection()) {
            try {
                showProgressDialog(null);
                new RefreshSettingsTask(this).start();
            } catch (Exception e) {
                Log.e(SettingsActivity.class.toString(), e.getMessage(), e);
                showError(e);
            }
        }
    }

    public void save(View view) {
        //trim al value's text
        emailField.setText(emailField.getText().toString().trim());
        // The error is cleared first, because the submit check below reads getError() to decide
        // whether the form passed.
        emailField.setError(null);
        // An empty address gets the "no e-mail" error. Only a non-empty address is matched against
        // the Android e-mail pattern, so the field shows one error at most.
        if (!ViewValidator.isNotEmpty(emailField)) {
            emailField.setError(getString(R.string.noemail));
            // Focus is moved to the field only on API level 17.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                emailField.requestFocus();
            }
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            emailField.setError(getString(R.string.invalidemail));
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                emailField.requestFocus();
            }
        }

        // Saving starts only if validation left no error and a connection is available.
        if (emailField.getError() == null && checkConnection()) {
            try {
                showProgressDialog(getString(R.string.sendingdata));
                new SaveSettingsTask(this).start();
            } catch (Exception e) {
                Log.e(SettingsActivity.class.toString(), e.getMessage(), e);
                showError(e);
            }
        }
    }
}
