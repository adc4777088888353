package com.example.xiaozuo_android.adapter;

/**
 * 购物车编辑样式
 */
public enum CartMode {
	
	/**
	 * 编辑(删除)
	 */
	Edit,

	/**
	 * 普通(显示价钱和数量)
	 */
	Close;

}
