/*
 * Forwards a tap on a list row to the activity's onListItemClick, passing only the position.
 */
package com.telvelix.muspyforandroid.activities.base;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickListener implements AdapterView.OnItemClickListener {

	private final AbstractListActivity activity;

	public ItemClickListener(AbstractListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onListItemClick(position);
	}

}
