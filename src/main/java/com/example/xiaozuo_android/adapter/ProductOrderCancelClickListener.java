/*
 * Click handler created for each product-order row at bind time, keeping that row's product.
 * orderActionListener is read from the adapter on each click, not at construction, so a listener
 * set after the row was bound still receives the call.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductList;

/** 取消订单点击监听 */
final class ProductOrderCancelClickListener implements OnClickListener {

	/** 外部类 */
	private ProductOrderListAdapter outer;
	/** 商品在数据源中的位置 */
	private int position;

	/** 点击的商品 */
	private ProductList product;

	ProductOrderCancelClickListener(ProductOrderListAdapter outer, ProductList product,
			int position) {
		this.outer = outer;
		this.product = product;
		this.position = position;
	}

	@Override
	/** 取消订单点击事件 */
	public void onClick(View arg0) {
		// With no order action listener set on the adapter the click does nothing; the product
		// captured at bind time is passed on.
		if (outer.orderActionListener != null) {
			outer.orderActionListener.onCancelOrder(product);
		}

	}
}
