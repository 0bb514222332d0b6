package com.telvelix.muspyforandroid.activities.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.telvelix.muspyforandroid.R;

/**
 * Gives the items of the platform's icon options menu the app's button background. Every other view
 * is left to the inflater (null).
 */
public class ViewFactory implements LayoutInflater.Factory {

	private static final String MENU_ITEM = "com.android.internal.view.menu.IconMenuItemView";

	private final Activity activity;

	public ViewFactory(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
		View view = null;
		if (MENU_ITEM.equals(name)) {
			try {
				view = activity.getLayoutInflater().createView(name, null, attrs);
				view.setBackgroundResource(R.drawable.textbuttonselector);
			} catch (ClassNotFoundException | InflateException e) {
				view = null;
			}
		}
		return view;
	}

}
