/*
 * Background call that sends the settings form to the server as alternating names and values and
 * reports to the settings handler under SAVE.
 */
package com.telvelix.muspyforandroid.activities;

import android.widget.CheckBox;

import com.telvelix.muspyforandroid.activities.base.ServiceTask;

class SaveSettingsTask extends ServiceTask {
	/**
	 * The email name and value come first, then for each of the 8 flags its name and "1" or "0":
	 * length 2 + 2 * 8 = 18, and values[2] = "notify" with values[3] = "1" when that box is
	 * checked.
	 */
	private final String[] values = new String[2 + 2 * SettingsHandler.FLAGS.length];

	SaveSettingsTask(SettingsActivity activity) {
		super(activity, activity.settingsHandler, SettingsHandler.SAVE);
		values[0] = "email";
		values[1] = activity.emailField.getText().toString();
		CheckBox[] boxes = SettingsHandler.checkBoxes(activity);
		for (int i = 0; i < boxes.length; i++) {
			values[2 + 2 * i] = SettingsHandler.FLAGS[i];
			values[3 + 2 * i] = boxes[i].isChecked() ? "1" : "0";
		}
	}

	@Override
	protected Object call() throws Exception {
		return service().updateUser(userId(), values);
	}
}
