package com.telvelix.muspyforandroid.activities.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telvelix.muspyforandroid.activities.listview.ItemView;

import java.util.List;

/**
 * List adapter inflating the given row layout and binding each row through the given
 * {@link ItemView} class.
 */
@SuppressWarnings("rawtypes")
public class GenericListAdapter extends ArrayAdapter<Object> {

	private final int rowLayout;
	private final ItemView itemView;

	@SuppressWarnings("unchecked")
	public GenericListAdapter(final Context context, final int rowLayout, final List items, final Class itemView) {
		super(context, rowLayout, items);
		this.rowLayout = rowLayout;
		try {
			this.itemView = (ItemView) itemView.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final View row = (convertView == null) ? LayoutInflater.from(getContext()).inflate(rowLayout, parent, false) : convertView;
		itemView.bind(row, getItem(position));
		return row;
	}

}
