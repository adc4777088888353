package com.example.xiaozuo_android.adapter;

/** 地址变更监听 */
public interface AddressChangeListener {

	/** 通知刷新 */
	public void refresh();
}
