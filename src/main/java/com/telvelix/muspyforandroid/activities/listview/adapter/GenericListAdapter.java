/*
 * ArrayAdapter that inflates the given row layout and hands each row with its item to one
 * ItemView, so one adapter class serves every list screen.
 */
package com.telvelix.muspyforandroid.activities.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telvelix.muspyforandroid.activities.listview.ItemView;

import java.util.List;

public class GenericListAdapter extends ArrayAdapter<Object> {

	private final int rowLayout;
	private final ItemView itemView;

	public GenericListAdapter(Context context, int rowLayout, List items, Class itemView) {
		super(context, rowLayout, items);
		this.rowLayout = rowLayout;
		try {
			// The binder is created once by reflection and shared by all rows, so the class needs
			// a no-argument constructor this code can call, as ArtistItemView has.
			this.itemView = (ItemView) itemView.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; bind overwrites every field it sets.
		View row = (convertView == null) ? LayoutInflater.from(getContext()).inflate(rowLayout, parent, false) : convertView;
		itemView.bind(row, getItem(position));
		return row;
	}

}
