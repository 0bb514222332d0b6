/*
 * Shared result handler for list screens: replaces the adapter's items with the returned
 * collection, then shows a message built from a string resource and an optional text such as an
 * artist name.
 */
package com.telvelix.muspyforandroid.activities.base;

import java.util.Collection;

public class ListHandler extends ServiceHandler {

	private final AbstractListActivity activity;
	private final int messageResource;
	private final String text;

	public ListHandler(AbstractListActivity activity, int messageResource, String text) {
		super(activity);
		this.activity = activity;
		this.messageResource = messageResource;
		this.text = text;
	}

	@Override
	protected void onResult(int what, Object result) {
		activity.clearAdapter();
		activity.addItems((Collection<?>) result);
		activity.showMessage(messageResource, text);
	}

}
