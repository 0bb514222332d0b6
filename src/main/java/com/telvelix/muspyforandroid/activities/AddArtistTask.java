/*
 * Background call that subscribes the signed-in user to the artist picked in a search and reports
 * to the search handler under ADDED.
 */
package com.telvelix.muspyforandroid.activities;

import com.telvelix.muspyforandroid.activities.base.ServiceTask;

class AddArtistTask extends ServiceTask {
	private final String mbid;

	AddArtistTask(SearchArtistsActivity activity) {
		super(activity, activity.searchHandler, SearchHandler.ADDED);
		// Read in the constructor, so a later change of selectedArtist does not affect a task
		// already built.
		mbid = activity.selectedArtist.getMbid();
	}

	@Override
	protected Object call() throws Exception {
		return service().addArtist(userId(), mbid);
	}
}
