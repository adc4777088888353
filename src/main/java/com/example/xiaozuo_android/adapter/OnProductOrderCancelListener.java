package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductList;

/** 取消订单回调 */
public interface OnProductOrderCancelListener {
	/** 点击订单的取消按钮时通知调用 */
	public void onCancelOrder(ProductList product);
}
