/*
 * Forwards a tap on a recommended style's picture to the HairsOpusAdapter listener with the style
 * bound to that cell; the listener is read at click time, and without one the tap does nothing.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

import com.example.xiaozuo_android.bean.HairsDetailObject;

/**
 * 推荐款式点击的监听器
 * 
 * 
 */
final class HairsClickListener implements View.OnClickListener {
	private HairsOpusAdapter adapter;
	private HairsDetailObject.Hairslist hairslist;
	// 位置
	private int position;
	
	HairsClickListener(HairsOpusAdapter adapter, HairsDetailObject.Hairslist hairslist, int position){
		this.adapter = adapter;
		this.hairslist = hairslist;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onHairsSelected(hairslist);
		}
	}

}
