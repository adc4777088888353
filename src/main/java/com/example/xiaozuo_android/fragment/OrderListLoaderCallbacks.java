package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ServiceOrderListObject;
import com.example.xiaozuo_android.loader.ServiceOrderListTask;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 * 加载order list
 *
 */
final class OrderListLoaderCallbacks implements LoaderManager.LoaderCallbacks{
	
	private ServiceOrderListFragment fragment;
	
	OrderListLoaderCallbacks(ServiceOrderListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public Loader<ServiceOrderListObject> onCreateLoader(int id, Bundle arg0) {
		// Page and status are read when the loader is created, so they must be set before loadData
		// runs.
		Loader<ServiceOrderListObject> task = new ServiceOrderListTask(fragment.getSafeContext(), fragment.getPage(), fragment.status);
		return task;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		ServiceOrderListObject object = (ServiceOrderListObject)data;
		ServiceOrderListTask localLoader = (ServiceOrderListTask) loader;
		// Whatever the status, finishLoading and the loader cleanup below always run.
		if ( localLoader.getStatus() != null ){
			// Only a success flag updates the list and the max page. On failure the current list
			// is kept and the message shown.
			if ( localLoader.getStatus().isFlag() ){
				fragment.orderListObject = object;
				//refresh
				fragment.showOrders(fragment.orderListObject.getList());
				//total page
				fragment.setMaxPage(localLoader.getTotalPage());
			} else {
				ToastUtil.showToast(fragment.getSafeContext(), localLoader.getStatus().getMsg());
			}
		}else {
			ToastUtil.showToast(fragment.getSafeContext(), R.string.getdata_null_error);
		}
		// invalidate loading
		fragment.finishLoading();
		// destroy loader
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
