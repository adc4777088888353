/*
 * Per-row click handler for the cancel button of the service order list; each bound row gets its
 * own instance.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

import com.example.xiaozuo_android.bean.ServiceOrderListObject;

/**
 * Forwards the order captured at bind time to the adapter's orderActionListener.
 */
final class ServiceOrderCancelClickListener implements View.OnClickListener {
	/**
	 * The order this row showed when it was bound. A recycled row needs a new listener instance to
	 * send a different order.
	 */
	private ServiceOrderListObject.ServiceOrder order;
	private ServiceOrderAdapter adapter;
	private int position;

	ServiceOrderCancelClickListener(ServiceOrderAdapter adapter,
			ServiceOrderListObject.ServiceOrder order, int position) {
		this.adapter = adapter;
		this.order = order;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Read at click time; with no listener set, the click does nothing.
		if (adapter.orderActionListener != null) {
			adapter.orderActionListener.onCancelOrder(order);
		}
	}

}
