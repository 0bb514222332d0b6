/*
 * Opens the MusicBrainz page of the artist whose mbid arrives as the "artistmbid" extra, in the
 * in-app browser.
 */
package com.telvelix.muspyforandroid.activities;

import android.os.Bundle;

import com.telvelix.muspyforandroid.services.MuspyService;

public class ArtistBioActivity extends WebBrowserActivity {

	@Override
	public void onCreate(Bundle icicle) {
		// Set before super.onCreate, so the "url" extra is already present while the parent's
		// onCreate runs.
		getIntent().putExtra("url", MuspyService.musicBrainzUrl() + "/artist/" + getIntent().getStringExtra("artistmbid"));
		super.onCreate(icicle);
	}
}
