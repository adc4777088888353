/*
 * Runs one service-order cancellation through CancelSubscribeTask for ServiceOrderListFragment.
 * The order id is read from the loader's start arguments, and the result is reported by toast. On
 * success the host activity's fragments are refreshed.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.ServiceOrdetListActivity;
import com.example.xiaozuo_android.loader.CancelSubscribeTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/**
 * 取消订单loader
 *
 */
final class CancelSubscribeLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	
	private ServiceOrderListFragment fragment;
	
	CancelSubscribeLoaderCallbacks(ServiceOrderListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args) {
		// The loading dialog opens when the loader is created and is dismissed in the result
		// callback on every outcome.
		LoadingDialogUtil.showLoading(fragment.getSafeContext());
		// Needs a bundle carrying "orderid"; a null bundle throws here. CancelConfirmListener
		// always supplies one.
		String orderid = args.getString("orderid");
		return new CancelSubscribeTask(fragment.getSafeContext(), orderid);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		CancelSubscribeTask task = (CancelSubscribeTask) loader;
		// A null status means the task produced no outcome at all, so it gets the generic error
		// toast instead of a server message.
		if ( task.getStatus() != null ){
			if ( task.getStatus().isFlag() ){
				//refresh order list
				ToastUtil.showToast(fragment.getSafeContext(), R.string.my_order_cancel_success);
				// On success getActivity() must return a ServiceOrdetListActivity, otherwise the cast
				// throws.
				((ServiceOrdetListActivity) fragment.getActivity()).refreshFragments();
			} else {
				ToastUtil.showToast(fragment.getSafeContext(), task.getStatus().getMsg());
			}
		}else {
			ToastUtil.showToast(fragment.getSafeContext(), R.string.getdata_null_error);
		}
		// The dialog is dismissed and the loader destroyed on every path. Destroying it keeps a
		// later start with the same id from redelivering this result and showing the toast again.
		LoadingDialogUtil.dismissLoading();
		// destroy loader
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
