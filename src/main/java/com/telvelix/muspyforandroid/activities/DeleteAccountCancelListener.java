/*
 * Cancel button of the delete-account confirmation: it only dismisses the activity's dialog and
 * requests nothing from the server.
 */
package com.telvelix.muspyforandroid.activities;

import android.content.DialogInterface;

class DeleteAccountCancelListener implements DialogInterface.OnClickListener {
	private final SettingsActivity activity;

	DeleteAccountCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
