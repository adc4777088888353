/*
 * Keeps link navigation inside the help screen: each URL is loaded into the activity's webView,
 * and returning true stops the system from handling it elsewhere.
 */
package com.example.xiaozuo_android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
	private HelpActivity activity;

	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		activity.webView.loadUrl(url);
		return true;
	}
}
