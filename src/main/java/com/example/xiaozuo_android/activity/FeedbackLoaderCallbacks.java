/*
 * Sends the feedback form through a loader. onCreateLoader reads the activity's two text fields
 * into an AddFeedbackTask, and onLoadFinished reports the outcome by toast and then destroys the
 * loader; on success both fields are cleared.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.AddFeedbackTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class FeedbackLoaderCallbacks  implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	private FeedbackActivity	activity;

	FeedbackLoaderCallbacks(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<Hashtable<Object, Object>> onCreateLoader(
			int id, Bundle bundle) {
		// Content becomes null when the field has no text object, while contact falls back to an
		// empty string, so the task may get a null content but never a null contact.
		String content = (activity.contentEdit.getText() == null) ? null : activity.contentEdit.getText().toString();
		String contact = (activity.contactEdit.getText() == null) ? "" : activity.contactEdit.getText().toString();
		return new AddFeedbackTask(activity, content, contact);
	}

	@Override
	public final void onLoadFinished(Loader loader,
			Object data) {
		LoadingDialogUtil.dismissLoading();
		AddFeedbackTask task = (AddFeedbackTask) loader;
		if (task != null && task.getStatus() != null) {
			String message = task.getStatus().getMsg();
			if (task.getStatus().isFlag()) {
				activity.contentEdit.setText("");
				activity.contactEdit.setText("");
				ToastUtil.showToast(activity,
						R.string.toast_feedback_success);
			} else {
				ToastUtil.showToast(activity, message);
			}
		} else {
			ToastUtil.showToast(activity,
					R.string.getdata_null_error);
		}
		// Destroying the loader by id lets the next start under the same id build a fresh task
		// from the current field text instead of returning this finished one.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
