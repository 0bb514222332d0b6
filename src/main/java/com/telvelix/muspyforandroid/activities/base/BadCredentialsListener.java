package com.telvelix.muspyforandroid.activities.base;

import android.content.DialogInterface;

import com.telvelix.muspyforandroid.activities.SignInActivity;

/**
 * OK on a bad-credentials error: drops the stored account and opens sign-in, unless the user is
 * already there.
 */
public class BadCredentialsListener implements DialogInterface.OnClickListener {

	private final AbstractActivity activity;

	public BadCredentialsListener(final AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (!(activity instanceof SignInActivity)) {
			activity.signout(null);
		}
	}

}
