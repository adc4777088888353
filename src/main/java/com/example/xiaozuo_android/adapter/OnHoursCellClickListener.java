package com.example.xiaozuo_android.adapter;

/**
 * 预约日程 点击监听器接口
 * 
 * 
 */
public interface OnHoursCellClickListener {
	/**
	 * 处理预约日程子项点击
	 * 
	 * @param row 行号
	 * @param column 列号
	 */
	public void onCellClick(int row, int column);
}
