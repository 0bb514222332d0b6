/*
 * Preference screen built from the preferences XML resource; PreferenceActivity itself stores each
 * changed value.
 */
package com.telvelix.muspyforandroid.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.telvelix.muspyforandroid.R;

public class AppSettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
