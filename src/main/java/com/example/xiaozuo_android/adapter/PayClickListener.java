/*
 * Starts an Alipay payment for one service order when clicked: it fills a PayModule with the order
 * number, the pay amount and the service name, uses the app name as the subject, and sends the
 * outcome to the adapter's payResultListener.
 */
package com.example.xiaozuo_android.adapter;

import android.app.Activity;
import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.alipay.AliPay;
import com.example.xiaozuo_android.alipay.PayModule;
import com.example.xiaozuo_android.bean.ServiceOrderListObject;

final class PayClickListener implements View.OnClickListener {
	private ServiceOrderAdapter adapter;
	private ServiceOrderListObject.ServiceOrder order;

	public PayClickListener(ServiceOrderAdapter adapter,
			ServiceOrderListObject.ServiceOrder order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		AliPay aliPay = new AliPay();
		aliPay.setPayListener(adapter.payResultListener);
		PayModule payModule = new PayModule();
		payModule.setOrderNo(order.getOrdernumber());
		payModule.setFee(order.getPaymoney());
		payModule.setBody(order.getServicesname());
		payModule.setSubject(adapter.getContext().getResources()
				.getString(R.string.app_name));
		// The adapter's context must be an Activity, or this cast throws.
		aliPay.pay((Activity) adapter.getContext(), payModule);
	}

}
