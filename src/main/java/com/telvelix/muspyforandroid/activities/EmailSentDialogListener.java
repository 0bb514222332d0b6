/*
 * Button of the sign-up "email sent" dialog: it acts as a back press on the sign-up activity.
 */
package com.telvelix.muspyforandroid.activities;

import android.content.DialogInterface;

class EmailSentDialogListener implements DialogInterface.OnClickListener {
	private final SignUpActivity activity;

	EmailSentDialogListener(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onBackPressed();
	}
}
