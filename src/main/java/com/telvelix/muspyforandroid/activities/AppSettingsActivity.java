package com.telvelix.muspyforandroid.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.telvelix.muspyforandroid.R;

/**
 * The app's preferences, such as the size of the lists.
 */
public class AppSettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
