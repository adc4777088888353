package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductList;

/** 商品点击事件回调 */
public interface ProductSelectListener {
	/** 当一个商品被点击的时候通知调用 */
	public void onProductSelected(ProductList product);
}
