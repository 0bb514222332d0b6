/*
 * Holds one MuspyService per process, built lazily from the credentials the application object
 * stores. reset drops it, so the next getService call builds a fresh one with the current
 * credentials.
 */
package com.telvelix.muspyforandroid.services;

import android.content.Context;

import com.telvelix.muspyforandroid.MuspyApplication;

public final class ServiceManager {

	private static final ServiceManager INSTANCE = new ServiceManager();

	private MuspyService service;

	private ServiceManager() {
	}

	public static ServiceManager getInstance() {
		return INSTANCE;
	}

	public synchronized MuspyService getService(Context context) {
		if (service == null) {
			MuspyApplication app = (MuspyApplication) context.getApplicationContext();
			service = new MuspyService(app.getEmail(), app.getPassword());
		}
		return service;
	}

	public synchronized void reset() {
		service = null;
	}

}
