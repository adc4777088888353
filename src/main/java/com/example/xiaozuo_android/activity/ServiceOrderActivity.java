package com.example.xiaozuo_android.activity;

import com.example.xiaozuo_android.baseui.BaseActivity;

/**
 * 服务订单
 * 
 */
public class ServiceOrderActivity extends BaseActivity {

}
