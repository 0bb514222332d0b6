/*
 * Checks the typed credentials by fetching the account they belong to.
 */
package com.telvelix.muspyforandroid.activities;

import com.telvelix.muspyforandroid.activities.base.ServiceTask;
import com.telvelix.muspyforandroid.services.MuspyService;

class SignInTask extends ServiceTask {
	private final MuspyService service;

	SignInTask(SignInActivity activity) {
		super(activity, activity.signInHandler, 0);
		// Built from the typed fields rather than taken from ServiceManager, so the stored
		// credentials play no part.
		service = new MuspyService(activity.emailField.getText().toString(), activity.passwordField.getText().toString());
	}

	@Override
	protected Object call() throws Exception {
		// A null user id requests the "user" path, the account of the credentials sent.
		return service.getUser(null);
	}
}
