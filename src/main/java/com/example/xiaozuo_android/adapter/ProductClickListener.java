package com.example.xiaozuo_android.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductList;

/** 商品点击监听 */
final class ProductClickListener implements OnClickListener {

	/** 外部类 */
	private ProductOrderListAdapter outer;
	/** 商品在数据源中的位置 */
	private int position;

	/** 点击的商品 */
	private ProductList product;

	ProductClickListener(ProductOrderListAdapter outer, ProductList product,
			int position) {
		this.outer = outer;
		this.product = product;
		this.position = position;
	}

	@Override
	/** 商品点击事件 */
	public void onClick(View arg0) {
		// With no order action listener set on the adapter the click does nothing; the product
		// captured at bind time is passed on.
		if (outer.orderActionListener != null) {
			outer.orderActionListener.onProductSelected(product);
		}

	}
}
