package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;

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
final class CancelOrderLoaderCallbacks implements y {
	
	private ServiceOrderListFragment fragment;
	
	CancelOrderLoaderCallbacks(ServiceOrderListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public d<Hashtable<Object, Object>> a(Bundle arg0) {
		// The loading dialog opens when the loader is created and is dismissed in the result
		// callback on every outcome.
		LoadingDialogUtil.showLoading(fragment.getSafeContext());
		// Needs a bundle carrying "orderid"; a null bundle throws here. CancelConfirmListener
		// always supplies one.
		String orderid = arg0.getString("orderid");
		d<Hashtable<Object, Object>> task = new CancelSubscribeTask(fragment.getSafeContext(), orderid);
		return task;
	}

	@Override
	public void a(d loader, Object data) {
		CancelSubscribeTask localLoader = (CancelSubscribeTask) loader;
		if ( localLoader.getStatus() != null ){
			if ( localLoader.getStatus().isFlag() ){
				//refresh order list
				ToastUtil.showToast(fragment.getSafeContext(), R.string.my_order_cancel_success);
				// On success d() must return a ServiceOrdetListActivity, otherwise the cast
				// throws.
				ServiceOrdetListActivity.class.cast(fragment.d()).refreshFragments();
			} else {
				ToastUtil.showToast(fragment.getSafeContext(), localLoader.getStatus().getMsg());
			}
		}else {
			ToastUtil.showToast(fragment.getSafeContext(), R.string.getdata_null_error);
		}
		LoadingDialogUtil.dismissLoading();
		// destroy loader
		fragment.k().a(loader.e());
	}
}
