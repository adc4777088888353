package com.handmark.pulltorefresh.library.a;

/**
 * 版本检查的选项（应用自己的类，不属于下拉刷新库）。
 */
public class i {

	/**
	 * 为 true 时，已是最新版本或检查出错也提示用户
	 */
	public boolean a;

	/**
	 * 为 true 时，检查期间显示加载框
	 */
	public boolean b;
}
