/*
 * Any editor action, whatever its id, submits the sign-up form and is reported as handled.
 */
package com.telvelix.muspyforandroid.activities;

import android.view.KeyEvent;
import android.widget.TextView;

class SignUpEditorListener implements TextView.OnEditorActionListener {
	private final SignUpActivity activity;

	SignUpEditorListener(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		activity.signup(view);
		return true;
	}
}
