/*
 * Shows a web page in a WebView, with JavaScript and built-in zoom controls turned on. The
 * starting address is read from the "url" intent extra, so the launching intent must carry extras
 * with that key. Page events go to BrowserWebViewClient and BrowserChromeClient, both built with
 * this activity, and the progress bar is kept in a field.
 */
package com.telvelix.muspyforandroid.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telvelix.muspyforandroid.R;
import com.telvelix.muspyforandroid.activities.base.AbstractBrowserActivity;

/**
 * Activity to handle browser navigation.
 */
public class WebBrowserActivity extends AbstractBrowserActivity {
    private String url;
    ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.webbrowser);
        // Assigns the webView field inherited from AbstractBrowserActivity.
        webView = (WebView) findViewById(R.id.webkit);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        url = getIntent().getExtras().getString("url");
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }
}
