/*
 * Loader callbacks for deleting one address: onCreateLoader builds a DeleteAddressTask for the id,
 * and onLoadFinished reads the outcome from the task's status rather than from the delivered data,
 * then tells the adapter's listener to refresh on success.
 */
package com.example.xiaozuo_android.adapter;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.DeleteAddressTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

/** 地址删除异步加载回调 */
final class AddressDeleteLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {
	/** 外部类引用 */
	private AddressAdapter owner;
	/** 地址ID */
	private String addressId;

	public AddressDeleteLoaderCallbacks(AddressAdapter owner, String addressId) {
		this.owner = owner;
		this.addressId = addressId;
	}

	@Override
	public android.support.v4.content.Loader<String> onCreateLoader(int id, Bundle arg1) {
		return addressId == null ? null : new DeleteAddressTask(
				owner.getContext(), addressId);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader arg0,
			Object arg1) {
		DeleteAddressTask deleteAddressTask = (DeleteAddressTask) arg0;
		// A null status and a false flag both dismiss the loading dialog here; on success the
		// dialog is left open and only refresh() is called.
		if (deleteAddressTask.getStatus() != null) {
			if (deleteAddressTask.getStatus().isFlag()) {// 删除成功
				ToastUtil.showToast(owner.getContext(),
						R.string.toast_address_detele_success);
				if (owner.listener != null) {
					owner.listener.refresh();// 刷新监听
				}
			} else {
				ToastUtil.showToast(owner.getContext(), ""
						+ deleteAddressTask.getStatus().getMsg());
				LoadingDialogUtil.dismissLoading();
			}
		} else {
			ToastUtil.showToast(owner.getContext(), R.string.getdata_null_error);
			LoadingDialogUtil.dismissLoading();
		}
		// Destroying the loader lets a later initLoader with the same id build a new task instead
		// of redelivering this result.
		AddressAdapter.getLoaderManager(owner).destroyLoader(
				arg0.getId());
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader arg0) {
	}
}
