/*
 * Click handler that opens SearchActivity from the context given at construction.
 */
package com.example.xiaozuo_android.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.xiaozuo_android.activity.SearchActivity;

/**
 * 打开搜索界面点击事件的监听。
 * 响应搜索按钮的点击事件，打开搜索界面
 */
final class OpenSearchClickListener implements View.OnClickListener {

	private Context context;
	
	OpenSearchClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// Explicit intent; starting it from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
		// makes startActivity throw.
		intent.setClass(context, SearchActivity.class);
		context.startActivity(intent);
	}

}
