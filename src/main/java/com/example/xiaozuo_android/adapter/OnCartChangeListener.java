package com.example.xiaozuo_android.adapter;

/**
 * 购物车状态改变监听器
 */
public interface OnCartChangeListener {

	/**
	 * 当选择有改变时监听
	 */
	public void onSelectionChanged();
	
	/**
	 * 当数据更新的时候调用该方法
	 */
	public void onDataUpdated();
}
