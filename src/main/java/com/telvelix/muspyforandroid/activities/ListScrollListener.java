/*
 * Starts loading the next page of search results once the last row of the list comes into view.
 */
package com.telvelix.muspyforandroid.activities;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	private final SearchArtistsActivity activity;

	ListScrollListener(SearchArtistsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// No page may be loading already, offsetBuilder must hold a next offset
		// (ArtistsLoaderHandler empties it after a short page), and the last row must be visible.
		if (!activity.searching && activity.offsetBuilder.length() > 0
				&& activity.isLastItemVisible(firstVisibleItem, visibleItemCount, totalItemCount)) {
			// Set before the task is built, because SearchTask reads searching to pick
			// artistsHandler and the stored offset.
			activity.searching = true;
			activity.getListView().addFooterView(activity.footerView, null, false);
			new SearchTask(activity).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
