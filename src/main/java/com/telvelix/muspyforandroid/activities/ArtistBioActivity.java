package com.telvelix.muspyforandroid.activities;

import android.os.Bundle;

import com.telvelix.muspyforandroid.services.MuspyService;

/**
 * The MusicBrainz page of the artist whose mbid is the "artistmbid" extra.
 */
public class ArtistBioActivity extends WebBrowserActivity {

	@Override
	public void onCreate(final Bundle icicle) {
		getIntent().putExtra("url", MuspyService.musicBrainzUrl() + "/artist/" + getIntent().getStringExtra("artistmbid"));
		super.onCreate(icicle);
	}
}
