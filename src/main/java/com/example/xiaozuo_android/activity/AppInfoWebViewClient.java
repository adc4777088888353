package com.example.xiaozuo_android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the activity's WebView.
 */
final class AppInfoWebViewClient extends WebViewClient
{

    private AppInformationActivity activity;

    AppInfoWebViewClient(AppInformationActivity appinformationactivity)
    {
        activity = appinformationactivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Returning true marks the URL as handled by this explicit load.
        activity.webView.loadUrl(s);
        return true;
    }
}
