/*
 * Handles the confirm button of the cancel-order dialog. It puts the chosen order's id into a
 * Bundle and starts the cancel loader on the fragment's LoaderManager, with
 * CancelSubscribeLoaderCallbacks receiving the result.
 */
package com.example.xiaozuo_android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ServiceOrderListObject.ServiceOrder;

/**
 * 确认取消订单
 *
 */
final class CancelConfirmListener implements DialogInterface.OnClickListener {
	
	private ServiceOrderListFragment fragment;
	private ServiceOrder order;
	
	CancelConfirmListener(ServiceOrderListFragment fragment, ServiceOrder order){
		this.fragment = fragment;
		this.order = order;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		// The id is sent as a string under "orderid", the key CancelSubscribeLoaderCallbacks reads
		// back.
		bundle.putString("orderid", "" + order.getId());
		LoaderManager.LoaderCallbacks loaderCallbacks = new CancelSubscribeLoaderCallbacks(fragment);
		// If a loader with this id already exists, initLoader reuses it, so a request with these
		// arguments starts only after the earlier loader has been destroyed.
		fragment.getLoaderManager().initLoader(R.id.loader_id_service_order_cancel, bundle, loaderCallbacks);
	}
}
