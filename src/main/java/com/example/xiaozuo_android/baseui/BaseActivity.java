/*
 * Base activity that forwards its pause, resume and destroy callbacks to ActivityLifecycleHelper
 * after each superclass call, so every subclass is tracked on ActivityStack while it lives. On
 * destroy it also dismisses any dialog shown through LoadingDialogUtil.
 */
package com.example.xiaozuo_android.baseui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.xiaozuo_android.util.LoadingDialogUtil;

/**
 * Activity的基类
 */
public class BaseActivity extends FragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Calls the static, empty init through the singleton, so nothing is set up here.
        ActivityLifecycleHelper.getInstance().init();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityLifecycleHelper.getInstance().onDestroy(this);
        LoadingDialogUtil.dismissLoading();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ActivityLifecycleHelper.getInstance().onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ActivityLifecycleHelper.getInstance().onResume(this);
    }
}
