/*
 * Shows a web page inside the app. open and openWithTitle pass the url as the "link" extra and an
 * optional "title". onCreate reads them, sets the header title, hides the error and progress
 * views, and loads the link through WebViewPageClient and WebViewChromeClient, both given this
 * activity. The back key steps through page history before it leaves, and the error view's refresh
 * button reloads the page.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.util.HeaderBarUtil;

/**
 * 内嵌浏览器
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public static void open(Activity activity, String url) {
    	openWithTitle(activity,url,null);
    }
    
    public static void openWithTitle(Activity activity, String url,String title) {
    	// A null or empty url starts nothing.
    	if (url == null || url.equals("")) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("link", url); /*网页url*/
        // The extra is left out when title is null, so onCreate reads null and falls back to the
        // app name.
        if(title!=null){
        	intent.putExtra("title", title);
        }
        activity.startActivity(intent);
    }

    /**
     * This field, webView, errorLayout, progressBar and title are package-visible, so classes
     * given this activity, such as the two clients below, can reach them.
     */
    RelativeLayout headerLayout;

    WebView webView;
    RelativeLayout errorLayout;
    private TextView errorRefreshView;
    private WebViewClient webViewClient = new WebViewPageClient(this);
    private WebChromeClient webChromeClient = new WebViewChromeClient(this);
    ProgressBar progressBar;

    private String link;
    /**标题*/
    String title;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if(getIntent() != null) {
            link = getIntent().getStringExtra("link");
            title = getIntent().getStringExtra("title");
        }
        headerLayout = (RelativeLayout) findViewById(R.id.include_header);
       
        webView = (WebView) findViewById(R.id.webview); 
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        errorRefreshView = (TextView) findViewById(R.id.error_refresh);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);

        errorRefreshView.setOnClickListener(this);
        String titleStr=title != null ? title : getResources().getString(R.string.app_name);
        HeaderBarUtil.setHeaderTitle(headerLayout, titleStr);
        HeaderBarUtil.setHeaderBack(this, headerLayout, true);
        // Both views start hidden.
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(link);
    }

    /** 按返回键操作并且不退出WebView */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history. On the first page it falls through
        // to the default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_refresh:
			// Reload reloads the current page in the WebView rather than going back to the
			// original link.
			if (webView != null) {
				webView.reload();
			}
			break;

		default:
			break;
		}
	}
}
