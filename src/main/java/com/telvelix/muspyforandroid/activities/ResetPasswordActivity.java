package com.telvelix.muspyforandroid.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractActivity;
import com.telvelix.muspyforandroid.activities.base.ServiceHandler;
import com.telvelix.muspyforandroid.activities.base.ServiceTask;
import com.telvelix.muspyforandroid.services.MuspyService;
import com.telvelix.muspyforandroid.util.ViewValidator;

/**
 * Asks the server to send a password reset email to the address typed in, once the field is
 * non-empty and matches the platform's email pattern. On success resetHandler shows an info
 * dialog; failures reach showError through ServiceHandler.
 */
public class ResetPasswordActivity extends AbstractActivity {
	EditText emailField;
	private final ServiceHandler resetHandler = new ServiceHandler(this) {
		@Override
		protected void onResult(int what, Object result) {
			// A neutral button with a null listener just closes the dialog.
			AlertDialog dialog = createInfoDialogBuilder(getString(R.string.emailsentreset)).setNeutralButton(R.string.ok, null).create();
			dialog.show();
			styleDialog(dialog);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpassword);
		emailField = (EditText) findViewById(R.id.editTextEmail);
		// Prefilled from the "email" extra.
		emailField.setText(getIntent().getStringExtra("email"));
	}

	public void reset(View view) {
		String email = emailField.getText().toString().trim();
		// Clears the earlier error first, so a now-valid entry shows none.
		emailField.setError(null);
		// The emptiness check comes first, so an empty field gets noemail rather than
		// invalidemail.
		if (!ViewValidator.isNotEmpty(emailField)) {
			emailField.setError(getString(R.string.noemail));
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailField.setError(getString(R.string.invalidemail));
		} else if (checkConnection()) {
			showProgressDialog(getString(R.string.sendingdata));
			new ServiceTask(this, resetHandler, 0) {
				@Override
				protected Object call() throws Exception {
					// A service with a null email sends no Authorization header, since send adds
					// one only when an email is set.
					return new MuspyService(null, null).resetPassword(email);
				}
			}.start();
		}
	}
}
