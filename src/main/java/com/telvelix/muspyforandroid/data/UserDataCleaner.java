/*
 * Removes every cookie from the WebView cookie store; the null callback means the result of the
 * asynchronous removal is not awaited.
 */
package com.telvelix.muspyforandroid.data;

import android.webkit.CookieManager;

public final class UserDataCleaner {

	private UserDataCleaner() {
	}

	public static void clean() {
		CookieManager.getInstance().removeAllCookies(null);
	}

}
