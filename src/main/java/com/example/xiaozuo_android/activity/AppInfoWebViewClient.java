/*
 * Keeps each link the page follows inside the activity's own WebView by loading it there and
 * returning true, which tells WebView that the app has handled the URL.
 */
package com.example.xiaozuo_android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AppInfoWebViewClient extends WebViewClient
{

    private AppInformationActivity activity;

    AppInfoWebViewClient(AppInformationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        activity.webView.loadUrl(url);
        return true;
    }
}
