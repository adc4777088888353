/*
 * Shows a help page in a WebView under a header with a back button and title. The fixed URL is
 * loaded only when the network is available, and otherwise a toast is shown.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 *常见问题
 */
 
public class HelpActivity extends BaseActivity{
	private RelativeLayout headerLayout;
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        
        headerLayout = (RelativeLayout) findViewById(R.id.include_header);
        webView = (WebView) findViewById(R.id.help_webview);
        
        if(AppUtil.isNetworkAvailable(this)){
        	webView.loadUrl("http://www.shop.example/person/toHelp");
        	webView.setWebViewClient(new HelpWebViewClient(this));
        }else{
        	// Without network nothing is loaded, so the WebView stays empty and only the toast
        	// appears.
        	ToastUtil.showToast(this, R.string.network_unavailable);
        }
        
        HeaderBarUtil.setHeaderBack(this, headerLayout, true);
        HeaderBarUtil.setHeaderTitle(headerLayout, getResources().getString(R.string.help_title));
	}

}
