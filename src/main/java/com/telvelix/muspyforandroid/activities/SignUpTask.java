/*
 * Creates an account on the server from the typed email and password, with a service built from
 * those fields; createUser posts them along with activate "1".
 */
package com.telvelix.muspyforandroid.activities;

import com.telvelix.muspyforandroid.activities.base.ServiceTask;
import com.telvelix.muspyforandroid.services.MuspyService;

class SignUpTask extends ServiceTask {
	private final MuspyService service;

	SignUpTask(SignUpActivity activity) {
		super(activity, activity.signUpHandler, 0);
		service = new MuspyService(activity.emailField.getText().toString(), activity.passwordField.getText().toString());
	}

	@Override
	protected Object call() throws Exception {
		return service.createUser();
	}
}
