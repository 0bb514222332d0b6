/*
 * Background call that deletes the signed-in user's account on the server and reports to the
 * settings handler under DELETE.
 */
package com.telvelix.muspyforandroid.activities;

import com.telvelix.muspyforandroid.activities.base.ServiceTask;

class DeleteAccountTask extends ServiceTask {

	DeleteAccountTask(SettingsActivity activity) {
		super(activity, activity.settingsHandler, SettingsHandler.DELETE);
	}

	@Override
	protected Object call() throws Exception {
		return service().deleteUser(userId());
	}
}
