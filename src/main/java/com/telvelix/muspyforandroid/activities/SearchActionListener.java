/*
 * Runs a search when the keyboard's search action is pressed; any other action returns false, so
 * the system handles it as usual.
 */
package com.telvelix.muspyforandroid.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
	private final SearchArtistsActivity activity;

	SearchActionListener(SearchArtistsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = actionId == EditorInfo.IME_ACTION_SEARCH;
		if (handled) {
			activity.search(view);
		}
		return handled;
	}
}
