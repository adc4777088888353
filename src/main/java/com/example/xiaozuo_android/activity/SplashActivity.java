/*
 * Start-up screen. It registers WeChat sharing and makes sure a "xiaozuo/" directory exists in
 * external storage. If a login is stored it starts a login loader, and it starts loading the type
 * and date-service caches. The transition is posted to run after 2000 ms and does not wait for
 * those loaders. loginStatus starts as unlogged.
 */
package com.example.xiaozuo_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.LoaderManager;

import com.d.a.b_2;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.share.WeChatShare;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.DateServiceCache;
import com.example.xiaozuo_android.util.LogUtils;
import com.example.xiaozuo_android.util.TypeCache;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.io.File;

/**
 * 启动界面
 * 
 * 
 */
public class SplashActivity extends BaseActivity {

    /** 当前登陆状态 */
    LoginStatus loginStatus = LoginStatus.STATUS_UNLOGIN;

    /**
     * 跳转到指定界面
     */
    final void openActivity(Class<?> cls) {
        // Opens the given activity class without closing this one.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * Builds a key per version name; for example, version 1.2 gives "is_first1.2". If the version
     * lookup throws, the key falls back to plain "is_first".
     */
    final String getFirstRunKey() {
        String key = "is_first";
        try {
            key = key + AppUtil.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 初始化界面组件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_splash);

        b_2.a(false);
        
        new Intent();
        
        WeChatShare.register(this);
        
        //初始化SD卡目录
        File file = new File(Environment.getExternalStorageDirectory(), "xiaozuo/");
        // The directory is created only when absent, and the result of mkdirs is not checked.
        if (!file.exists()) {
            LogUtils.log("sd init:xiaozuo/");
            file.mkdirs();
        }

        LoaderManager loaderManager = getSupportLoaderManager();
        /** 已登陆时发起登陆请求 */
        UserLoginManager.getInstance();
        // The login request runs only when a stored login exists.
        if (UserLoginManager.isLogin(this)) {
            loaderManager.initLoader(R.id.loader_id_login, null, new UserLoginLoaderCallbacks(this));
        }

        // 加载类型缓存
        TypeCache.getInstance().loadAll(this, loaderManager, null);

        // 加载日程缓存
        DateServiceCache.getInstance().loadDateServices(this, loaderManager, null);

        // 2秒后跳转
        new Handler().postDelayed(new SplashRunnable(this), 2000);
        
    }

}
