/*
 * Loads the signed-in user's record from the service, for SettingsActivity's settingsHandler,
 * under SettingsHandler.REFRESH.
 */
package com.telvelix.muspyforandroid.activities;

import com.telvelix.muspyforandroid.activities.base.ServiceTask;

class RefreshSettingsTask extends ServiceTask {

	RefreshSettingsTask(SettingsActivity activity) {
		super(activity, activity.settingsHandler, SettingsHandler.REFRESH);
	}

	@Override
	protected Object call() throws Exception {
		return service().getUser(userId());
	}
}
