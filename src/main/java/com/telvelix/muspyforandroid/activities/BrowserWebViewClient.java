/*
 * Keeps link navigation inside the activity's own web view: each followed link is loaded there,
 * and returning true tells the WebView the host has handled it.
 */
package com.telvelix.muspyforandroid.activities;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	private final WebBrowserActivity activity;

	BrowserWebViewClient(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		activity.webView.loadUrl(request.getUrl().toString());
		return true;
	}
}
