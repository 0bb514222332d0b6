/*
 * Background artist search against MusicBrainz that fetches one page of getListSize() results per
 * task.
 */
package com.telvelix.muspyforandroid.activities;

import com.telvelix.muspyforandroid.activities.base.ServiceTask;

/**
 * A page of the search from the start, or from offsetBuilder while {@code searching}.
 */
class SearchTask extends ServiceTask {
	private final String query;
	private final int limit;
	private final int offset;

	SearchTask(SearchArtistsActivity activity) {
		// A new search reports to searchHandler, which clears the list first; a further page
		// reports to artistsHandler, which appends. Both use what SEARCH.
		super(activity, activity.searching ? activity.artistsHandler : activity.searchHandler, SearchHandler.SEARCH);
		query = activity.searchText.getText().toString().trim();
		limit = activity.getListSize();
		// offsetBuilder holds the next offset as decimal text, such as "25"; ListScrollListener
		// sets searching only while it is non-empty, so parseInt gets a number.
		offset = activity.searching ? Integer.parseInt(activity.offsetBuilder.toString()) : 0;
	}

	@Override
	protected Object call() throws Exception {
		return service().searchArtists(query, limit, offset);
	}
}
