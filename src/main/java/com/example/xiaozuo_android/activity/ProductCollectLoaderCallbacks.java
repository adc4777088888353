/*
 * Toggles whether the product is collected. onCreateLoader shows the loading dialog and picks a
 * cancel or an add task from the activity's collected flag. On success, onLoadFinished shows a
 * toast for the action done, flips the flag and refreshes its view.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.BaseHttpTask;
import com.example.xiaozuo_android.loader.ProductCollectAddTask;
import com.example.xiaozuo_android.loader.ProductCollectCancelTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/**
 * 商品收藏
 * 
 */
final class ProductCollectLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {
	private ProductDetailActivity activity;

	ProductCollectLoaderCallbacks(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<Hashtable<Object, Object>> onCreateLoader(int id,
			Bundle bundle) {
		LoadingDialogUtil.showLoading(activity);
		return activity.collected ? new ProductCollectCancelTask(activity,
				activity.productId) : new ProductCollectAddTask(
				activity, activity.productId);
	}

	@Override
	public final void onLoadFinished(
			Loader loader, Object data) {
		BaseHttpTask task = (BaseHttpTask) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				// The toast is chosen from the flag before it is inverted, so it names the action
				// that just succeeded; a failure leaves the flag as it was.
				if (activity.collected) {
					ToastUtil.showToast(activity, R.string.collection_cancle_success);
				} else {
					ToastUtil.showToast(activity, R.string.collection_success);
				}
				activity.collected = !activity.collected;
				activity.updateCollectionState();
			} else {
				ToastUtil.showToast(activity, task.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		LoadingDialogUtil.dismissLoading();
		// Destroying the loader lets the next toggle build a task that reads the flipped flag.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
