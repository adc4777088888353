/*
 * Starts an Alipay payment for one product order when its pay button is clicked. A fresh AliPay is
 * given the adapter's payResultListener, and a PayModule is filled from the order before pay runs
 * on the adapter's Activity.
 */
package com.example.xiaozuo_android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.xiaozuo_android.alipay.AliPay;
import com.example.xiaozuo_android.alipay.PayModule;
import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductList;

/** 支付事件监听 */
final class ProductOrderPayClickListener implements OnClickListener {

	/** 外部类引用 */
	private ProductOrderListAdapter outer;

	/** 商品 */
	private ProductList productList;

	public ProductOrderPayClickListener(ProductOrderListAdapter outer,
			ProductList productList) {
		this.outer = outer;
		this.productList = productList;
	}

	@Override
	public void onClick(View arg0) {
		AliPay pay = new AliPay();
		// The listener is taken at click time, so the adapter's current payResultListener receives
		// the status. If it is null, AliPay skips the callback and only shows the memo toast.
		pay.setPayListener(outer.payResultListener);
		PayModule module = new PayModule();
		// Order number and fee come from the seal order.
		module.setOrderNo(productList.getSealorder().getOrdernumber());
		module.setFee(productList.getSealorder().getTotalprice());
		// Body and subject come from the first product only, so the product list must not be
		// empty.
		module.setBody(productList.getList().get(0).getIntro());
		module.setSubject(productList.getList().get(0).getSealproductname());
		// The adapter context must be an Activity for this cast.
		pay.pay((Activity) outer.getContext(), module);

	}

}
