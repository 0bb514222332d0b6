/*
 * Base for screens that show pages in webView, which subclasses must assign before the handlers
 * run; back walks the page history and finishes the screen when no history is left.
 */
package com.telvelix.muspyforandroid.activities.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

/**
 * Abstraction for common browser activities functionality.
 *
 */
public abstract class AbstractBrowserActivity extends AbstractActivity {

	public WebView webView;

	public void back(final View view) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	public void forward(final View view) {
		webView.goForward();
	}

	public void browser(final View view) {
		// Opens the page currently loaded, not the first one, in an external viewer.
		startActivityWithAnimation(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
	}

}
