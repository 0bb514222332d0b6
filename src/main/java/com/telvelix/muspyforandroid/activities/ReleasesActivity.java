/*
 * Lists releases: the user's own when no "artistmbid" extra is given, otherwise one artist's. One
 * page of getListSize() items from offset 0 is fetched in the background, and ListHandler fills
 * the adapter and shows the message chosen here.
 */
package com.telvelix.muspyforandroid.activities;

import android.os.Bundle;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractListActivity;
import com.telvelix.muspyforandroid.activities.base.ListHandler;
import com.telvelix.muspyforandroid.activities.base.ServiceTask;
import com.telvelix.muspyforandroid.activities.listview.ReleaseItemView;
import com.telvelix.muspyforandroid.activities.listview.adapter.GenericListAdapter;
import com.telvelix.muspyforandroid.model.Release;

import java.util.ArrayList;

/**
 * The user's releases, or one artist's (extras "artistmbid", "artistName").
 */
public class ReleasesActivity extends AbstractListActivity {

	@Override
	public void onBackPressed() {
		// the app's first screen: back leaves the app
		if (getIntent().getBooleanExtra("entrypoint", false)) {
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		setListAdapter(new GenericListAdapter(this, R.layout.releases_listview, new ArrayList<Release>(0), ReleaseItemView.class));
		String mbid = getIntent().getStringExtra("artistmbid");
		// Only the user's own list calls setButtonState with false for the releases button; an
		// artist's list leaves it as it is.
		if (mbid == null) {
			setButtonState(R.id.releases, false);
		}
		if (checkConnection()) {
			showProgressDialog(null);
			// The "artistName" extra is passed as the message text in both cases.
			int message = (mbid == null) ? R.string.displayReleases : R.string.displayArtistReleases;
			new ServiceTask(this, new ListHandler(this, message, getIntent().getStringExtra("artistName")), 0) {
				@Override
				protected Object call() throws Exception {
					// With an mbid, the user id goes as null, which getReleases turns into a
					// request to "releases" with an mbid parameter instead of "releases/<userId>".
					return service().getReleases((mbid == null) ? userId() : null, mbid, getListSize(), 0);
				}
			}.start();
		}
	}
}
