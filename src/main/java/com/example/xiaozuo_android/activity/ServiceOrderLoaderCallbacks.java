/*
 * Drives one ServiceOrderConfirmTask for ServiceOrderSubmitActivity, showing a loading dialog
 * while it runs. On success it stores the returned order on the activity, then acts on the "type"
 * argument. Type 1 calls startAliPay. Type 2, with a network and an order number present, chains a
 * pay loader with type 3. A failure shows the status message, and the loader is destroyed after
 * each result.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ServiceOrderSubmitObject;
import com.example.xiaozuo_android.loader.ServiceOrderConfirmTask;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 * 服务订单loader
 */
final class ServiceOrderLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	private ServiceOrderSubmitActivity activity;
	/**
	 * 1更新；2付款
	 */
	private int loaderType;

	ServiceOrderLoaderCallbacks(ServiceOrderSubmitActivity activity) {
		this.activity = activity;
		// -1 until onCreateLoader reads "type"; with no arguments it stays -1, and a success then
		// only stores the result.
		this.loaderType = -1;
	}

	@Override
	public final Loader<ServiceOrderSubmitObject> onCreateLoader(int id, Bundle args) {
		LoadingDialogUtil.showLoading(activity);
		if (args != null) {
			this.loaderType = args.getInt("type");
		}
		return new ServiceOrderConfirmTask(activity, activity.passModel);
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		ServiceOrderSubmitObject result = (ServiceOrderSubmitObject) data;
		ServiceOrderConfirmTask task = ((ServiceOrderConfirmTask)loader);
		// A null status means no usable response and shows the generic error toast.
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				activity.submitObject = result;
				if (loaderType == 1) {
					activity.startAliPay();
				} else if (loaderType == 2) {
					//检查网络状况
					if (AppUtil.checkNetwork(activity) && result.getOrdernumber() != null
							&& !result.getOrdernumber().equals("")) {
						//跳转支付
						Bundle args = new Bundle();
						args.putString("id", String.valueOf(result.getId()));
						args.putString("orderid", result.getOrdernumber());
						args.putInt("type", 3);
						activity.getSupportLoaderManager().initLoader(R.id.loader_id_servcie_order_submit_pay, args, new ServiceOrderPayLoaderCallbacks(activity));
					}
				}
			} else {
				ToastUtil.showToast(activity, task.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		LoadingDialogUtil.dismissLoading();
		// Destroying the loader lets a later initLoader with the same id create a fresh task
		// instead of redelivering this result.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}
	

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
