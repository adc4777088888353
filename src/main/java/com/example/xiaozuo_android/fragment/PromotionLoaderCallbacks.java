/*
 * Loads the promotion page address for ShoppingIndexFragment with a FavorableTask. A result
 * carrying an object opens it in WebViewActivity under the discount title. Otherwise a toast shows
 * the status message when the flag is false, or the generic no-data text when the status or the
 * object is missing.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.WebViewActivity;
import com.example.xiaozuo_android.bean.PromotionObject;
import com.example.xiaozuo_android.loader.FavorableTask;
import com.example.xiaozuo_android.util.ToastUtil;

final class PromotionLoaderCallbacks implements LoaderCallbacks {
	private ShoppingIndexFragment fragment;

	PromotionLoaderCallbacks(ShoppingIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader<PromotionObject> onCreateLoader(int id, Bundle args) {
		return new FavorableTask(
				fragment.getSafeContext());
	}

	@Override
	public void onLoadFinished(Loader loader,
			Object data) {
		PromotionObject result = (PromotionObject) data;
		FavorableTask task = (FavorableTask) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				if (result!= null
						&& result.getObject() != null) {
					WebViewActivity.openWithTitle(fragment.getActivity(),
							result.getObject(),fragment.getSafeContext().
							getResources().getString(R.string.index_discount_title));
				} else {
					ToastUtil.showToast(fragment.getSafeContext(),
							R.string.getdata_null_error);
					// Returning here skips destroyLoader, so a later initLoader under the same id
					// reuses this loader and its result.
					return;
				}
			} else {
				ToastUtil.showToast(fragment.getSafeContext(), task
						.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(fragment.getSafeContext(),
					R.string.getdata_null_error);
		}
		// Destroying the loader lets the next tap on the promotion tile run a new task.
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
