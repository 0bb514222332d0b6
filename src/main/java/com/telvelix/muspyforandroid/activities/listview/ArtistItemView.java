/*
 * Binds an artist to a row: the name goes in the name view, and where the row layout has them, the
 * Artist goes on the add view's tag and its mbid on the info view's tag.
 */
package com.telvelix.muspyforandroid.activities.listview;

import android.view.View;
import android.widget.TextView;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.model.Artist;

public class ArtistItemView implements ItemView {

	@Override
	public void bind(View row, Object item) {
		Artist artist = (Artist) item;
		((TextView) row.findViewById(R.id.name)).setText(artist.getName());
		// The null checks let row layouts without these views use the same binder.
		View add = row.findViewById(R.id.add);
		if (add != null) {
			add.setTag(artist);
		}
		View info = row.findViewById(R.id.info);
		if (info != null) {
			info.setTag(artist.getMbid());
		}
	}

}
