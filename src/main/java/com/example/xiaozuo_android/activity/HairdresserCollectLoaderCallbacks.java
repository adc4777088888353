/*
 * Toggles whether the hairdresser is collected. onCreateLoader shows the loading dialog and picks
 * a cancel or an add task from the activity's current collected flag. onLoadFinished flips that
 * flag only on a successful response, refreshes the collect view, then dismisses the dialog and
 * destroys the loader.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.AddCollectTask;
import com.example.xiaozuo_android.loader.BaseHttpTask;
import com.example.xiaozuo_android.loader.CancelCollectTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/**
 * 发型师收藏
 * 
 */
final class HairdresserCollectLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {
	private HairdresserDetailActivity activity;

	HairdresserCollectLoaderCallbacks(HairdresserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle) {
		LoadingDialogUtil.showLoading(activity);
		// The flag still holds the state from before the request, so true sends a cancel and false
		// sends an add.
		return activity.collected ? new CancelCollectTask(activity,
				activity.employeeId) : new AddCollectTask(activity,
				activity.employeeId);
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		BaseHttpTask task = (BaseHttpTask) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				// The flag is read before it changes, so the toast names the action just done; a
				// failed or missing status leaves the flag unchanged.
				if (activity.collected) {
					activity.collected = false;
					ToastUtil.showToast(activity,
							R.string.toast_collect_cancle_success);
				} else {
					activity.collected = true;
					ToastUtil.showToast(activity,
							R.string.toast_collect_add_success);
				}
				activity.updateCollectionState();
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
