package com.telvelix.muspyforandroid.services;

import android.content.Context;

import com.telvelix.muspyforandroid.MuspyApplication;

/**
 * Hands out the web service client of the signed-in user.
 */
public final class ServiceManager {

	private static final ServiceManager INSTANCE = new ServiceManager();

	private MuspyService service;

	private ServiceManager() {
	}

	public static ServiceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Built on first use with the credentials then stored.
	 */
	public synchronized MuspyService getService(final Context context) {
		if (service == null) {
			final MuspyApplication app = (MuspyApplication) context.getApplicationContext();
			service = new MuspyService(app.getEmail(), app.getPassword());
		}
		return service;
	}

	/**
	 * Drops the client, so the next user gets a new one.
	 */
	public synchronized void reset() {
		service = null;
	}

}
