package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.ServiceOrderListObject;

/**
 * Receives the order whose row was clicked, from ServiceOrderClickListener.
 */
public interface OrderSelectedCallback {
	public void onOrderSelected(ServiceOrderListObject.ServiceOrder item);
}
