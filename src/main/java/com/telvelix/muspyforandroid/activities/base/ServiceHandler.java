package com.telvelix.muspyforandroid.activities.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes a {@link ServiceTask}'s outcome on the main thread: dismisses the progress dialog, then shows
 * the error or hands the result on.
 */
public abstract class ServiceHandler extends Handler {

	private final AbstractActivity activity;

	protected ServiceHandler(final AbstractActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	protected abstract void onResult(int what, Object result);

	@Override
	public void handleMessage(final Message msg) {
		if (activity.getProgressDialog() != null) {
			activity.getProgressDialog().dismiss();
		}
		if (msg.obj instanceof Exception) {
			activity.showError((Exception) msg.obj);
		} else {
			onResult(msg.what, msg.obj);
		}
	}

}
