/*
 * Confirms one hours item: the item given at construction puts its subscribe times into the shared
 * pass model, and the order submit screen then starts with that model.
 */
package com.example.xiaozuo_android.activity;

import android.content.DialogInterface;

import com.example.xiaozuo_android.bean.HoursObject;

/**
 * 档期列表点击
 *
 */
final class HoursItemClickListener implements DialogInterface.OnClickListener {
	private HoursObject.HoursItem item;
	private HoursActivity activity;

	HoursItemClickListener(HoursActivity activity, HoursObject.HoursItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The times are stored before the screen starts, so the model it receives already carries
		// them.
		activity.passModel.setTimes(item.getSubscribetimes());
		ServiceOrderSubmitActivity.start(activity, activity.passModel);
	}

}
