/*
 * Button of the bad-credentials error dialog: it signs out from any screen except the sign-in
 * screen, which stays open for another try.
 */
package com.telvelix.muspyforandroid.activities.base;

import android.content.DialogInterface;

import com.telvelix.muspyforandroid.activities.SignInActivity;

public class BadCredentialsListener implements DialogInterface.OnClickListener {

	private final AbstractActivity activity;

	public BadCredentialsListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!(activity instanceof SignInActivity)) {
			activity.signout(null);
		}
	}

}
