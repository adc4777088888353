/*
 * Fetches available hours for the booking held in the activity's pass model. onCreateLoader shows
 * the loading dialog and builds a HoursCheckTask from the model's hairdresser id, date, service id
 * and shop id. onLoadFinished hands a successful result to HoursActivity.setHoursData or shows a
 * toast, then dismisses the dialog and destroys the loader.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HoursObject;
import com.example.xiaozuo_android.loader.HoursCheckTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

final class HoursLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	private HoursActivity activity;

	HoursLoaderCallbacks(HoursActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<HoursObject> onCreateLoader(int id, Bundle bundle) {
		LoadingDialogUtil.showLoading(activity);
		// eid is 0 when the book button chose no hairdresser, and it is passed on unchanged.
		int eid = activity.passModel.getEid();
		// Parts are joined as stored; CalendarActivity already pads month and day to two digits,
		// e.g. "2024-03-07".
		String date = activity.passModel.getYear() + "-"
				+ activity.passModel.getMonth() + "-"
				+ activity.passModel.getDay();
		int serviceId = activity.passModel.getServiceid();
		int shopId = activity.passModel.getShopid();
		return new HoursCheckTask(activity, eid, date, serviceId, shopId);
	}

	@Override
	public final void onLoadFinished(Loader loader,
			Object data) {
		HoursObject result = (HoursObject) data;
		HoursCheckTask task = (HoursCheckTask) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				// Only a successful status reaches setHoursData; a failed status shows the server
				// message instead.
				HoursActivity.setHoursData(activity, result);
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
