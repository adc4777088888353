/*
 * Empty activity whose whole behaviour comes from BaseActivity.
 */
package com.example.xiaozuo_android.activity;

import com.example.xiaozuo_android.baseui.BaseActivity;

public class ProductOrderActivity extends BaseActivity {
}
