/*
 * Shows the about screen and fills the version text view with the installed version name,
 * formatted through the version string resource.
 */
package com.telvelix.muspyforandroid.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractActivity;

public class AboutActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.version)).setText(getString(R.string.version, version));
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is of this app's own package; if it fails anyway, the checked exception
			// is rethrown unchecked and onCreate does not complete.
			throw new IllegalStateException(e);
		}
	}
}
