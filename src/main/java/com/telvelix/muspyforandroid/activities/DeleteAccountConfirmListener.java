/*
 * Confirm button of the delete-account confirmation: it hands control to the activity's delete
 * method, passing no view.
 */
package com.telvelix.muspyforandroid.activities;

import android.content.DialogInterface;

class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
	private final SettingsActivity activity;

	DeleteAccountConfirmListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.delete(null);
	}
}
