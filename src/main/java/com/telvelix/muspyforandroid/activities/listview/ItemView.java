/*
 * Fills one row view from one list item; implementations cast the item to their own model type.
 */
package com.telvelix.muspyforandroid.activities.listview;

import android.view.View;

public interface ItemView {

	void bind(View row, Object item);

}
