/*
 * Applies the results of the three settings calls. REFRESH fills the email field and check boxes
 * from the account. SAVE confirms the save or, when the email changed, stores the new address,
 * resets the ServiceManager and shows the email-sent dialog. DELETE reports success and signs out.
 */
package com.telvelix.muspyforandroid.activities;

import android.widget.CheckBox;

import com.telvelix.muspyforandroid.MuspyApplication;
import com.telvelix.muspyforandroid.activities.base.ServiceHandler;
import com.telvelix.muspyforandroid.model.UserAccount;
import com.telvelix.muspyforandroid.services.ServiceManager;

class SettingsHandler extends ServiceHandler {
	static final int REFRESH = 0;
	static final int SAVE = 1;
	static final int DELETE = 2;
	/**
	 * Entry i names the flag of checkBoxes(activity)[i]; both arrays must keep the same order and
	 * length, which SaveSettingsTask and REFRESH rely on.
	 */
	static final String[] FLAGS = {"notify", "notify_album", "notify_single", "notify_ep", "notify_compilation", "notify_live",
			"notify_remix", "notify_other"};
	private final SettingsActivity activity;

	SettingsHandler(SettingsActivity activity) {
		super(activity);
		this.activity = activity;
	}

	static CheckBox[] checkBoxes(SettingsActivity activity) {
		return new CheckBox[] {activity.notificationsCheckBox, activity.albumCheckBox, activity.singleCheckBox, activity.epCheckBox,
				activity.compilationCheckBox, activity.liveCheckBox, activity.remixCheckBox, activity.otherCheckBox};
	}

	@Override
	protected void onResult(int what, Object result) {
		MuspyApplication app = (MuspyApplication) activity.getApplication();
		// DELETE's result is the response body string, not an account, so it is handled before the
		// cast below.
		if (what == DELETE) {
			activity.showDeleteAccountSuccess();
			activity.signout(null);
			return;
		}
		UserAccount account = (UserAccount) result;
		if (what == REFRESH) {
			activity.emailField.setText(account.getEmail());
			CheckBox[] boxes = checkBoxes(activity);
			for (int i = 0; i < boxes.length; i++) {
				// isEnabled reads a missing flag as false, so such a box is unchecked.
				boxes[i].setChecked(account.isEnabled(FLAGS[i]));
			}
		} else if (account.getEmail().equals(app.getEmail())) {
			activity.showSavedMessage();
		} else {
			// later calls sign in with the new email
			app.setCredentials(app.getMuspyUserId(), account.getEmail(), app.getPassword());
			ServiceManager.getInstance().reset();
			activity.showEmailSentDialog();
		}
	}
}
