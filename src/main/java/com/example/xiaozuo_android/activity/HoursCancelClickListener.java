/*
 * On cancel, clears the hours adapter's selection when an adapter exists, then dismisses the
 * dialog.
 */
package com.example.xiaozuo_android.activity;

import android.content.DialogInterface;

/**
 * 取消档期点击
 *
 */
final class HoursCancelClickListener implements DialogInterface.OnClickListener {
	private HoursActivity activity;

	HoursCancelClickListener(HoursActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.adapter != null) {
			activity.adapter.clearSelection();
		}
		dialog.dismiss();
	}
}
