/*
 * Loader callbacks for making one address the default: onCreateLoader builds a
 * GetDefaultAddressTask for the id, and onLoadFinished judges the outcome by the task's status,
 * not by the Hashtable the loader delivers.
 */
package com.example.xiaozuo_android.adapter;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.GetDefaultAddressTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/** 设置默认地址异步加载回调 */
final class AddressSetDefaultLoaderCallbacks
		implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {
	/** 外部类引用 */
	private AddressAdapter owner;
	/** 地址ID */
	private String addressId;

	public AddressSetDefaultLoaderCallbacks(AddressAdapter owner,
			String addressId) {
		this.owner = owner;
		this.addressId = addressId;
	}

	@Override
	public android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(
			int id, Bundle arg1) {
		return addressId == null ? null : new GetDefaultAddressTask(
				owner.getContext(), addressId);
	}

	@Override
	public void onLoadFinished(
			android.support.v4.content.Loader arg0,
			Object arg1) {
		GetDefaultAddressTask getDefaultAddressTask = (GetDefaultAddressTask) arg0;
		// With no status or a false flag, the loading dialog is dismissed and a toast shown; on
		// success a toast is shown and the adapter's listener, if set, is asked to refresh,
		// leaving the dialog open.
		if (getDefaultAddressTask.getStatus() != null) {
			if (getDefaultAddressTask.getStatus().isFlag()) {// 设置默认成功
				ToastUtil.showToast(owner.getContext(),
						R.string.address_default_success_tip);
				if (owner.listener != null) {
					owner.listener.refresh();// 刷新监听
				}
			} else {
				ToastUtil.showToast(owner.getContext(),
						getDefaultAddressTask.getStatus().getMsg());// 设置默认失败
				LoadingDialogUtil.dismissLoading();
			}
		} else {
			ToastUtil.showToast(owner.getContext(), R.string.getdata_null_error);
			LoadingDialogUtil.dismissLoading();
		}
		// Destroyed by its own id so the next tap creates a fresh task.
		AddressAdapter.getLoaderManager(owner).destroyLoader(
				getDefaultAddressTask.getId());
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader arg0) {
	}
}
