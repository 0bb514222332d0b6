/*
 * Lists the artists the signed-in user follows. It starts with an empty adapter, then fetches the
 * list on a background task whose ListHandler replaces the items and shows the displayArtists
 * message.
 */
package com.telvelix.muspyforandroid.activities;

import android.os.Bundle;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractListActivity;
import com.telvelix.muspyforandroid.activities.base.ListHandler;
import com.telvelix.muspyforandroid.activities.base.ServiceTask;
import com.telvelix.muspyforandroid.activities.listview.ArtistItemView;
import com.telvelix.muspyforandroid.activities.listview.adapter.GenericListAdapter;
import com.telvelix.muspyforandroid.model.Artist;

import java.util.ArrayList;

public class MyArtistsActivity extends AbstractListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		setButtonState(R.id.artists, false);
		setListAdapter(new GenericListAdapter(this, R.layout.myartists_listview, new ArrayList<Artist>(0), ArtistItemView.class));
		// Without a connection nothing is requested and the list stays empty.
		if (checkConnection()) {
			// ServiceHandler dismisses this dialog when either the result or an error arrives.
			showProgressDialog(null);
			new ServiceTask(this, new ListHandler(this, R.string.displayArtists, null), 0) {
				@Override
				protected Object call() throws Exception {
					// Runs on the task's own thread, not on the main thread.
					return service().getArtists(userId());
				}
			}.start();
		}
	}
}
