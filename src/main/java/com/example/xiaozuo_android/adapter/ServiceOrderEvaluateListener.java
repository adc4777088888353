/*
 * Opens EvaluationActivity for a service order's id with type argument 2, using the adapter's host
 * Activity field rather than its context; the product-order counterpart passes 1.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.xiaozuo_android.activity.EvaluationActivity;
import com.example.xiaozuo_android.bean.ServiceOrderListObject.ServiceOrder;

/** 订单评价事件监听 */
final class ServiceOrderEvaluateListener implements OnClickListener {
	/** 外部Adapter */
	private ServiceOrderAdapter adapter;
	/** 订单 */
	private ServiceOrder order;

	ServiceOrderEvaluateListener(ServiceOrderAdapter adapter, ServiceOrder order) {
		this.adapter = adapter;
		this.order = order;
	}

	/** 订单评价 */
	@Override
	public void onClick(View arg0) {
		EvaluationActivity.start(adapter.activity, order.getId(), 2);

	}
}
