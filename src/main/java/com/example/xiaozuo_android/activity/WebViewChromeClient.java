/*
 * Mirrors page loading progress into the activity's progress bar. It uses the page's title for the
 * header only when the activity has no title of its own.
 */
package com.example.xiaozuo_android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.xiaozuo_android.util.HeaderBarUtil;

final class WebViewChromeClient extends WebChromeClient
{

    private WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress)
    {
        super.onProgressChanged(webview, newProgress);
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title)
    {
        // A null or empty activity title lets each received page title replace the header.
        if (activity.title == null || "".equals(activity.title))
        {
            HeaderBarUtil.setHeaderTitle(activity.headerLayout, title);
        }
    }
}
