/*
 * Mirrors the web view's loading progress in the browser activity's progress bar and hides the bar
 * once progress reaches 100.
 */
package com.telvelix.muspyforandroid.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	private final WebBrowserActivity activity;

	BrowserChromeClient(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
