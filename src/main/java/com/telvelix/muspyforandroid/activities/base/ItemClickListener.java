package com.telvelix.muspyforandroid.activities.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tapped row's position to the list activity.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

	private final AbstractListActivity activity;

	public ItemClickListener(final AbstractListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.onListUpdated(position);
	}

}
