package com.telvelix.muspyforandroid.activities.listview;

import android.view.View;

/**
 * Shows one item in a list row.
 */
public interface ItemView {

	void bind(View row, Object item);

}
