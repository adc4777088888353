/*
 * Maps each LoadState ordinal to a fixed case number (NORMAL 1, LOADING 2, FINISH 3), so a switch
 * can test these ints. An entry whose constant is missing keeps the default 0.
 */
package com.example.xiaozuo_android.activity;

/**
 * LoadState 的 switch 映射表<br>
 */
final class StateSwitchMap {

	static final int[] LOAD_STATE_CASES = new int[LoadState.values().length];

	static {
		// 枚举常量缺失时忽略
		try {
			LOAD_STATE_CASES[LoadState.NORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			LOAD_STATE_CASES[LoadState.LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			LOAD_STATE_CASES[LoadState.FINISH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

}
