package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.HairsDetailObject;

/**
 * 推荐款式商城时，点击监听器接口
 * 
 * 
 */
public interface OnHairsClickListener {
	/**
	 * 点击推荐款式
	 * 
	 * @param hairslist 具体的项目
	 */
	public void onHairsSelected(HairsDetailObject.Hairslist hairslist);
}
