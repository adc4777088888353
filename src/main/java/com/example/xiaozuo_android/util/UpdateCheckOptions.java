package com.example.xiaozuo_android.util;

/**
 * 版本检查的选项。
 */
public class UpdateCheckOptions {

	/**
	 * 为 true 时，已是最新版本或检查出错也提示用户
	 */
	public boolean alwaysNotify;

	/**
	 * 为 true 时，检查期间显示加载框
	 */
	public boolean showLoading;
}
