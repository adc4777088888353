/*
 * Handles a tap on a hairdresser's booking area. It asks AppUtil.checkLogin with the adapter's
 * context and, only when that returns true, passes the bound hairdresser to the adapter's
 * listener, read at click time, if one is set.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.util.AppUtil;

/**
 * 发型师商城页面 必约点击监听类
 * 
 * 
 */
final class HairdresserClickListener implements View.OnClickListener {

	private HairdresserObject hairdresser;
	private int position;

	private HairdresserAdapter adapter;

	HairdresserClickListener(HairdresserAdapter adapter,
			HairdresserObject hairdresser, int position) {
		this.adapter = adapter;
		this.hairdresser = hairdresser;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// 检查是否登录
		boolean loggedIn = AppUtil.checkLogin(adapter
				.getContext());
		if (!loggedIn)
			return;
		
		if (adapter.listener != null) {
			adapter.listener.onHairdresserSelected(hairdresser);
		}
	}

}
