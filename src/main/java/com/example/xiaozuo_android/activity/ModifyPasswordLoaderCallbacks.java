/*
 * Submits a password change. onCreateLoader reads the old and new password fields into a
 * ModifyPasswordTask. onLoadFinished dismisses the loading dialog and shows the server message; on
 * success it finishes the activity and adds a success toast.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.ModifyPasswordTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class ModifyPasswordLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	private ModifyPasswordActivity activity;

	ModifyPasswordLoaderCallbacks(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<Hashtable<Object, Object>> onCreateLoader(
			int id, Bundle bundle) {
		// Each password is null only when its field has no text object; no other check is made
		// here.
		String oldPassword = (activity.oldPasswordEdit.getText() == null) ? null : activity.oldPasswordEdit.getText().toString();
		String newPassword = (activity.newPasswordEdit.getText() == null) ? null : activity.newPasswordEdit.getText().toString();
		return new ModifyPasswordTask(activity, oldPassword,
				newPassword);
	}

	@Override
	public final void onLoadFinished(Loader loader,
			Object data) {
		LoadingDialogUtil.dismissLoading();
		ModifyPasswordTask task = (ModifyPasswordTask) loader;
		if (task != null && task.getStatus() != null) {
			String message = task.getStatus().getMsg();
			ToastUtil.showToast(activity,message);
			if (task.getStatus().isFlag()) {
				activity.finish();
				ToastUtil.showToast(activity, R.string.toast_modifypsw_success);
			} else {
				ToastUtil.showToast(activity, message);
			}
		} else {
			ToastUtil.showToast(activity,
					R.string.getdata_null_error);
		}
		// Destroying the loader means a retry after failure builds a new task from the fields as
		// they are edited then.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
