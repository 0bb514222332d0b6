/*
 * Base for screens built on the layout's android.R.id.list ListView and a GenericListAdapter. The
 * list view is fetched lazily on the first getListView call, which also attaches the shared click
 * listener. The adapter given to setListAdapter is kept so that counting, adding and clearing go
 * through it. showMessage writes the status line and shows either the list or a background view,
 * depending on the item count.
 */
package com.telvelix.muspyforandroid.activities.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.listview.adapter.GenericListAdapter;

import java.util.Collection;

/**
 * Abstraction for common list activities functionality.
 *
 */
public abstract class AbstractListActivity extends AbstractActivity {

	private ListView listView;
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	private GenericListAdapter adapter;

	public final void showMessage(final int messageResource, final String text) {
		final TextView displaying = (TextView) findViewById(R.id.displaying);
		// The format string gets the current item count as its first argument and text as its
		// second; the adapter must already be set.
		displaying.setText(String.format(getString(messageResource), adapter.getCount(), text));
		displaying.setVisibility(View.VISIBLE);
		// With zero items the list is hidden and the background view is shown instead.
		if (adapter.getCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.background).setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			findViewById(R.id.background).setVisibility(View.VISIBLE);
		}

	}

	public final void setListAdapter(final ListAdapter adapter) {
		getListView().setAdapter(adapter);
		// Any adapter passed in must be a GenericListAdapter, or this cast throws
		// ClassCastException.
		this.adapter = (GenericListAdapter) adapter;
	}

	/**
	 * Does nothing by default; subclasses override it to react to a tapped position.
	 */
	protected void onListItemClick(final int position) {
	}

	public final void addItems(final Collection list) {
		// Adding before setListAdapter does nothing, and clearAdapter behaves the same way.
		if (adapter != null) {
			adapter.addAll(list);
		}
	}

	public final boolean isLastItemVisible(final int first, final int visible, final int total) {
		// True only when the last row is on screen and its bottom edge fits inside the list: with
		// first 5, visible 5 and total 10, the child at index 4 must end within the list's height.
		return (first + visible == total && getListView().getChildAt(visible - 1) != null && getListView().getChildAt(visible - 1)
				.getBottom() <= getListView().getHeight());
	}

	public final GenericListAdapter getAdapter() {
		return adapter;
	}

	public final ListView getListView() {
		if (listView == null) {
			listView = (ListView) findViewById(android.R.id.list);
			listView.setOnItemClickListener(itemClickListener);
		}
		return listView;
	}

	public final int getItemCount() {
		return adapter.getCount();
	}

	public final void clearAdapter() {
		if (adapter != null) {
			adapter.clear();
		}
	}

	public final int getListSize() {
		final SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(this);
		// The size is stored as a string preference; it is 10 when no value has been saved.
		return Integer.parseInt(prefer.getString("listViewSize", "10"));
	}

}
