/*
 * One-method callback through which a screen learns which service order the user asked to cancel.
 */
package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.ServiceOrderListObject;

/**
 * Receives the order whose cancel button was clicked, from ServiceOrderCancelClickListener.
 */
public interface OnServiceOrderCancelListener {
	public void onCancelOrder(ServiceOrderListObject.ServiceOrder item);
}
