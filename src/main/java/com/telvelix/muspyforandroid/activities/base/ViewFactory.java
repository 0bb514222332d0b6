package com.telvelix.muspyforandroid.activities.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Leaves every view to the inflater: the app restyles none of the menu's.
 */
public class ViewFactory implements LayoutInflater.Factory {

	public ViewFactory(AbstractActivity activity) {
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return null;
	}

}
