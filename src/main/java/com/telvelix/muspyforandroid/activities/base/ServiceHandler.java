/*
 * Main-thread end of a ServiceTask: dismisses any progress dialog, then passes an Exception result
 * to showError and any other result to onResult with the message's what code.
 */
package com.telvelix.muspyforandroid.activities.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class ServiceHandler extends Handler {

	private final AbstractActivity activity;

	protected ServiceHandler(AbstractActivity activity) {
		// Bound to the main looper, so handleMessage may touch views even though the message is
		// sent from a worker thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	protected abstract void onResult(int what, Object result);

	@Override
	public void handleMessage(Message msg) {
		if (activity.getProgressDialog() != null) {
			activity.getProgressDialog().dismiss();
		}
		// A call that returns an Exception object instead of throwing it is also shown as an
		// error.
		if (msg.obj instanceof Exception) {
			activity.showError((Exception) msg.obj);
		} else {
			onResult(msg.what, msg.obj);
		}
	}

}
