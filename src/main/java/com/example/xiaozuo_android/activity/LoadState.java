package com.example.xiaozuo_android.activity;

/**
 * 页面状态中间值<br>
 * 
 */
enum LoadState {
	/** 正在获取数据 */
	LOADING,
	/** 正常状态 */
	NORMAL,
	/** 获取数据步骤已完成 */
	FINISH
}
