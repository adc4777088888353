/*
 * Sends a praise for the hairdresser. onCreateLoader shows the loading dialog and builds an
 * EnjoyRequest for the employee id with the fixed argument 2. onLoadFinished sets the praised flag
 * and refreshes its view only on success.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.EnjoyRequest;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/**
 * 发型师点赞
 * 
 */
final class HairdresserPraiseLoaderCallbacks  implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {
	private HairdresserDetailActivity activity;

	HairdresserPraiseLoaderCallbacks(HairdresserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle) {
		LoadingDialogUtil.showLoading(activity);
		return new EnjoyRequest(activity, activity.employeeId,
				2);
	}
	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		EnjoyRequest task = (EnjoyRequest) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				// Praise moves one way here: success sets the flag to true, and nothing in this
				// callback sets it back.
				activity.praised = true;
				activity.updatePraiseState();
				ToastUtil.showToast(activity,
						R.string.toast_praise_success);
			} else {
				ToastUtil.showToast(activity, task.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(activity,
					R.string.getdata_null_error);
		}
		// The dialog is dismissed and the loader destroyed on every path, so a later praise builds
		// a new request.
		LoadingDialogUtil.dismissLoading();
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
