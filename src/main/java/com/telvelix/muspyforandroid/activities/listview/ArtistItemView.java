package com.telvelix.muspyforandroid.activities.listview;

import android.view.View;
import android.widget.TextView;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.model.Artist;

/**
 * An artist row: its name, and the add icon (tagged with the artist) of a search row or the info
 * icon (tagged with its mbid) of a followed artist's row.
 */
public class ArtistItemView implements ItemView {

	@Override
	public void bind(final View row, final Object item) {
		final Artist artist = (Artist) item;
		((TextView) row.findViewById(R.id.name)).setText(artist.getName());
		final View add = row.findViewById(R.id.add);
		if (add != null) {
			add.setTag(artist);
		}
		final View info = row.findViewById(R.id.info);
		if (info != null) {
			info.setTag(artist.getMbid());
		}
	}

}
