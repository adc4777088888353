/*
 * Saves the shipping address and remark for an order, then starts Alipay payment. onCreateLoader
 * shows the loading dialog and builds an OrderAddressUpdateTask from the activity's address id and
 * order id and the bundle's remark. On success, onLoadFinished builds a PayModule from the loaded
 * order and hands it to AliPay, with the activity as pay listener; on failure it shows a toast.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.alipay.AliPay;
import com.example.xiaozuo_android.alipay.PayModule;
import com.example.xiaozuo_android.loader.BaseHttpTask;
import com.example.xiaozuo_android.loader.OrderAddressUpdateTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/**
 * 支付订单
 * 
 */
final class OrderPayLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {

	private OrderSubmitActivity activity;

	OrderPayLoaderCallbacks(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle) {
		LoadingDialogUtil.showLoading(activity);
		// The bundle must be non-null here, since the remark is read from it without a check.
		String remark = bundle.getString("remark");
		return new OrderAddressUpdateTask(activity, activity.addressId, activity.orderId, remark);
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		BaseHttpTask task = (BaseHttpTask) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				//数据提交成功
				
				//支付部分
				// 准备启动支付界面
		        String subject = activity.getResources().getString(R.string.app_name);
		        String body = activity.getResources().getString(R.string.app_name);
		        // Subject and body start as the app name and are replaced from the first order
		        // item. The body uses the item's intro when it is non-empty, otherwise the
		        // subject. Any exception, such as an empty list, keeps the values already set.
		        try {
					subject = activity.order.getList().get(0).getSealproductname();
					body = ((activity.order.getList().get(0).getIntro() != null && !"".equals(activity.order.getList().get(0).getIntro()) ) ? activity.order.getList().get(0).getIntro() : subject);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				AliPay alipay = new AliPay();
				alipay.setPayListener(activity);
				PayModule payModule = new PayModule();
				payModule.setOrderNo((activity.orderId));
				// The fee is the order's total price, so the order must already be loaded into the
				// activity.
				payModule.setFee(activity.order.getSealorder().getTotalprice());
				payModule.setBody(body);
				payModule.setSubject(subject);
				alipay.pay(activity, payModule);
			} else {
				ToastUtil.showToast(activity, task.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		LoadingDialogUtil.dismissLoading();
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
