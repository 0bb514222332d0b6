/*
 * After the server creates the account, shows the sign-up activity's email-sent dialog; the
 * response body is not used.
 */
package com.telvelix.muspyforandroid.activities;

import com.telvelix.muspyforandroid.activities.base.ServiceHandler;

class SignUpHandler extends ServiceHandler {
	private final SignUpActivity activity;

	SignUpHandler(SignUpActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(int what, Object result) {
		activity.showEmailSentDialog();
	}
}
