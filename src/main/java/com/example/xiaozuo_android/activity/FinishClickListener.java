/*
 * Closes the SelectionTipsActivity given at construction whenever a view it listens to is clicked.
 */
package com.example.xiaozuo_android.activity;

import android.view.View;

/**
 * 关闭
 */
final class FinishClickListener implements View.OnClickListener {

	private SelectionTipsActivity activity;

	FinishClickListener(SelectionTipsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
