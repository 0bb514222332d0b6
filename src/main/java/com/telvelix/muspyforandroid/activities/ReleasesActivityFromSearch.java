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
 * The releases of the artist picked in a search (extras "artistmbid", "artistName").
 */
public class ReleasesActivityFromSearch extends AbstractListActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		setListAdapter(new GenericListAdapter(this, R.layout.releases_listview, new ArrayList<Release>(0), ReleaseItemView.class));
		if (checkConnection()) {
			showProgressDialog(null);
			final String mbid = getIntent().getStringExtra("artistmbid");
			new ServiceTask(this, new ListHandler(this, R.string.displayArtistReleases, getIntent().getStringExtra("artistName")), 0) {
				@Override
				protected Object call() throws Exception {
					return service().getReleases(null, mbid, getListSize(), 0);
				}
			}.start();
		}
	}
}
