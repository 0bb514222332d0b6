/*
 * Receives each further page of artist search results, appends it to the list, and leaves in
 * offsetBuilder where the next page starts, or nothing when no further page is expected.
 */
package com.telvelix.muspyforandroid.activities;

import android.os.Message;

import com.telvelix.muspyforandroid.activities.base.ServiceHandler;

import java.util.List;

class ArtistsLoaderHandler extends ServiceHandler {
	private final SearchArtistsActivity activity;

	ArtistsLoaderHandler(SearchArtistsActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The footer goes whether the page came or failed.
		if (activity.searching) {
			activity.getListView().removeFooterView(activity.footerView);
			activity.searching = false;
		}
		super.handleMessage(msg);
	}

	@Override
	protected void onResult(int what, Object result) {
		List<?> page = (List<?>) result;
		activity.addItems(page);
		activity.offsetBuilder.setLength(0);
		// A full page means more may follow: with a list size of 25 and 50 items now shown,
		// offsetBuilder becomes "50". A shorter page leaves it empty, and ListScrollListener then
		// stops loading.
		if (page.size() == activity.getListSize()) {
			activity.offsetBuilder.append(activity.getItemCount());
		}
		activity.showSearchMessage(activity.searchText.getText().toString().trim());
	}
}
