/*
 * Fills a release row with its name, artist name, type and date, and puts the artist's mbid on the
 * info view's tag.
 */
package com.telvelix.muspyforandroid.activities.listview;

import android.view.View;
import android.widget.TextView;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.model.Release;

public class ReleaseItemView implements ItemView {

	@Override
	public void bind(View row, Object item) {
		Release release = (Release) item;
		((TextView) row.findViewById(R.id.name)).setText(release.getName());
		((TextView) row.findViewById(R.id.artist)).setText(release.getArtist().getName());
		((TextView) row.findViewById(R.id.type)).setText(release.getType());
		((TextView) row.findViewById(R.id.date)).setText(release.getDate());
		// Unlike ArtistItemView, there is no null check, so every one of these views must exist in
		// the row layout.
		row.findViewById(R.id.info).setTag(release.getArtist().getMbid());
	}

}
