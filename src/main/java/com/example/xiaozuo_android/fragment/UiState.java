package com.example.xiaozuo_android.fragment;

/**
 * ui状态
 *
 */
enum UiState{
	/** 不可用状态 */
	LOADING,
	/** 正常状态 */
	NORMAL,
	/** 验证码已发送,倒计时状态 */
	FINISH
}
