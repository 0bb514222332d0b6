/*
 * Main-thread handler for a new search (SEARCH) and for adding an artist (ADDED).
 */
package com.telvelix.muspyforandroid.activities;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.ServiceHandler;
import com.telvelix.muspyforandroid.model.Artist;

class SearchHandler extends ServiceHandler {
	static final int SEARCH = 0;
	static final int ADDED = 1;
	private final SearchArtistsActivity activity;

	SearchHandler(SearchArtistsActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onResult(int what, Object result) {
		if (what == ADDED) {
			// The result is the Artist that addArtist returns, so the toast names the added
			// artist.
			activity.showToastText(activity.getString(R.string.artistadded, ((Artist) result).getName()));
		} else {
			// A new search first clears the old results, then reuses artistsHandler's page logic
			// to add items and set the next offset.
			activity.clearAdapter();
			activity.artistsHandler.onResult(what, result);
		}
	}
}
