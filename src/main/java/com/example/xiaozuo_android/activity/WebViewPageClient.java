/*
 * Drives WebViewActivity's progress bar and error layout from page events. A page start hides the
 * error layout and shows the bar, and a finish hides the bar. A load error or an SSL error shows
 * the error layout and hides the bar. Links are loaded in the same WebView.
 */
package com.example.xiaozuo_android.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewPageClient extends WebViewClient
{

    private WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webview, String url)
    {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon)
    {
        // The error layout is hidden at each new start, so loading another page clears an earlier
        // error.
        activity.errorLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error)
    {
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Returning true after loading the URL here keeps navigation inside this WebView.
        activity.webView.loadUrl(url);
        return true;
    }
}
