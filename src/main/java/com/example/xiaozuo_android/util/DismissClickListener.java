/*
 * Click handler that closes the PopupDialog given at construction; that dialog must be non-null by
 * the time a click arrives.
 */
package com.example.xiaozuo_android.util;

import android.view.View;

import com.example.xiaozuo_android.view.PopupDialog;

/**
 * 关闭弹出菜单事件的监听。
 * 响应关闭按钮点击事件，关闭弹出菜单
 */
final class DismissClickListener implements View.OnClickListener {

	private PopupDialog dialog;
	
	DismissClickListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
