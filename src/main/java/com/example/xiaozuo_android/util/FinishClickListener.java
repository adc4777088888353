/*
 * Click handler that finishes the screen it was built with; the context must be an Activity, or
 * the cast in onClick throws.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 返回事件的监听。
 * 响应返回按钮的点击事件，结束Activity
 */
final class FinishClickListener implements View.OnClickListener {

	private Context context;
	
	FinishClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		((Activity)context).finish();
	}

}
