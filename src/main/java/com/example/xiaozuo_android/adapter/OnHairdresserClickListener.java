package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.HairdresserObject;

/**
 * 发型师商城页面 点击监听器接口
 * 
 * 
 */
public interface OnHairdresserClickListener {
	/**
	 * 点击发型师
	 * 
	 * @param hairdresser
	 */
	public void onHairdresserSelected(HairdresserObject hairdresser);
}
