/*
 * On a successful sign-in, stores the account's user id with the typed email and password, resets
 * the ServiceManager, and opens the releases screen marked as the entry point.
 */
package com.telvelix.muspyforandroid.activities;

import android.content.Intent;

import com.telvelix.muspyforandroid.MuspyApplication;
import com.telvelix.muspyforandroid.activities.base.ServiceHandler;
import com.telvelix.muspyforandroid.model.UserAccount;
import com.telvelix.muspyforandroid.services.ServiceManager;

class SignInHandler extends ServiceHandler {
	private final SignInActivity activity;

	SignInHandler(SignInActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(int what, Object result) {
		// The user id comes from the server's account; email and password are those typed in,
		// which the account was fetched with.
		activity.account = (UserAccount) result;
		((MuspyApplication) activity.getApplication()).setCredentials(activity.account.getUserId(),
				activity.emailField.getText().toString(), activity.passwordField.getText().toString());
		ServiceManager.getInstance().reset();
		Intent intent = new Intent(activity, ReleasesActivity.class);
		// With this extra, back on ReleasesActivity moves the task to the background.
		intent.putExtra("entrypoint", Boolean.TRUE);
		activity.startActivityWithAnimation(intent);
	}
}
