/*
 * Runs one service call on its own thread and posts either the result or the thrown exception to a
 * handler, tagged with a what code that tells the handler which call finished. Subclasses supply
 * call and may use service() and userId() inside it.
 */
package com.telvelix.muspyforandroid.activities.base;

import android.os.Handler;

import com.telvelix.muspyforandroid.MuspyApplication;
import com.telvelix.muspyforandroid.services.MuspyService;
import com.telvelix.muspyforandroid.services.ServiceManager;

public abstract class ServiceTask extends Thread {

	private final AbstractActivity activity;
	private final Handler handler;
	private final int what;

	protected ServiceTask(AbstractActivity activity, Handler handler, int what) {
		this.activity = activity;
		this.handler = handler;
		this.what = what;
	}

	protected abstract Object call() throws Exception;

	protected final MuspyService service() {
		// Each call asks ServiceManager, so a service replaced after reset is picked up.
		return ServiceManager.getInstance().getService(activity);
	}

	protected final String userId() {
		return ((MuspyApplication) activity.getApplication()).getMuspyUserId();
	}

	@Override
	public final void run() {
		Object result;
		try {
			result = call();
		} catch (Exception e) {
			result = e;
		}
		// obtainMessage puts what and result into the Message, and the handler's looper then
		// delivers it to handleMessage.
		handler.obtainMessage(what, result).sendToTarget();
	}

}
