package com.telvelix.muspyforandroid.activities.base;

import java.util.Collection;

/**
 * Lists a loaded collection, then shows the displaying line ({@link AbstractListActivity#showToast}).
 */
public class ListHandler extends ServiceHandler {

	private final AbstractListActivity activity;
	private final int messageResource;
	private final String text;

	public ListHandler(final AbstractListActivity activity, final int messageResource, final String text) {
		super(activity);
		this.activity = activity;
		this.messageResource = messageResource;
		this.text = text;
	}

	@Override
	protected void onResult(final int what, final Object result) {
		activity.clearAdapter();
		activity.addItems((Collection<?>) result);
		activity.showToast(messageResource, text);
	}

}
