/*
 * Adds a product rule to the cart. onCreateLoader builds an AddToCartTask from the bundle's rule
 * id and the activity's quantity. onLoadFinished shows a success toast or the server message, then
 * dismisses the loading dialog and destroys the loader.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.AddToCartTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class ProductCartLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	private ProductDetailActivity activity;

	ProductCartLoaderCallbacks(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<Hashtable<Object, Object>> onCreateLoader(int id,
			Bundle bundle) {
		int sealrulesid = -1;
		// With no bundle, the rule id stays -1; a bundle without the key gives 0 from getInt.
		if (bundle != null) {
			sealrulesid = bundle.getInt("ruleid");
		}
		return new AddToCartTask(activity, sealrulesid,
				activity.quantity);
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		AddToCartTask task = (AddToCartTask) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				ToastUtil.showToast(activity, R.string.cart_add_success);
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
