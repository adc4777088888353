/*
 * Shows an information page in a WebView under a header with a back button and title, loading the
 * page only when a network connection is available.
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

public class AppInformationActivity extends BaseActivity {
    WebView webView;
    private RelativeLayout header;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_appinformation);

        header = (RelativeLayout) findViewById(R.id.include_header);
        webView = (WebView)findViewById(R.id.appinformation_webview);
        if(AppUtil.isNetworkAvailable(this))
        {
        	// The page address is fixed. When offline, the WebView stays blank and only the
        	// network-unavailable toast appears.
        	webView.loadUrl("http://www.baidu.com");  
        	// Page events during loading go to AppInfoWebViewClient.
        	webView.setWebViewClient(new AppInfoWebViewClient(this));  
        }else
        {
        	ToastUtil.showToast(this, R.string.network_unavailable);
        }
        
        HeaderBarUtil.setHeaderBack(this, header, true);
        HeaderBarUtil.setHeaderTitle(header, getResources().getString(R.string.appinformation_title));
    }
}
