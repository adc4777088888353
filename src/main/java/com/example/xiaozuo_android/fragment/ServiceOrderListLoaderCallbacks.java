/*
 * Loader callbacks for ServiceOrderListFragment. Each load builds a ServiceOrderListTask from the
 * fragment's page and status, and the result is written back into orderListObject, the shown list
 * and the max page. The loader and data are cast here because the raw LoaderCallbacks type is
 * used.
 */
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
final class ServiceOrderListLoaderCallbacks implements LoaderManager.LoaderCallbacks{
	
	private ServiceOrderListFragment fragment;
	
	ServiceOrderListLoaderCallbacks(ServiceOrderListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public Loader<ServiceOrderListObject> onCreateLoader(int id, Bundle args) {
		// Page and status are read when the loader is created, so they must be set before loadData
		// runs.
		return new ServiceOrderListTask(fragment.getSafeContext(), fragment.getPage(), fragment.status);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The loader is always the ServiceOrderListTask made in onCreateLoader, so this cast
		// holds.
		ServiceOrderListObject object = (ServiceOrderListObject)data;
		ServiceOrderListTask task = (ServiceOrderListTask) loader;
		// Whatever the status, finishLoading and the loader cleanup below always run.
		if ( task.getStatus() != null ){
			// Only a success flag updates the list and the max page. On failure the current list
			// is kept and the message shown.
			if ( task.getStatus().isFlag() ){
				fragment.orderListObject = object;
				//refresh
				fragment.showOrders(fragment.orderListObject.getList());
				//total page
				fragment.setMaxPage(task.getTotalPage());
			} else {
				ToastUtil.showToast(fragment.getSafeContext(), task.getStatus().getMsg());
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
