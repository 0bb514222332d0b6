package com.telvelix.muspyforandroid.data;

import android.webkit.CookieManager;

/**
 * Clears the user data kept apart from the credentials.
 */
public final class UserDataCleaner {

	private UserDataCleaner() {
	}

	/**
	 * Drops the in-app browser's cookies, where the user may have signed in on the site.
	 */
	public static void clean() {
		CookieManager.getInstance().removeAllCookies(null);
	}

}
