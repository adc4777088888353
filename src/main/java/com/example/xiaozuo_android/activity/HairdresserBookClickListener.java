/*
 * Handles the book button on the hairdresser screen: it fills the shared pass model with a
 * no-hairdresser choice and opens the next booking step, chosen by the activity's type.
 */
package com.example.xiaozuo_android.activity;

import android.view.View;

import com.example.xiaozuo_android.fragment.DateFragment;

final class HairdresserBookClickListener implements View.OnClickListener {
	private HairdresserActivity activity;

	HairdresserBookClickListener(HairdresserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Nothing happens until the hairdresser list has loaded; the booking then goes on with eid 0 and
		// the placeholder name.
		if (activity.fragment.getHairdressers() != null) {
			// 传入数据
			activity.passModel.setEid(0);
			activity.passModel.setEname("（到门店后随缘选择）");
			activity.passModel.setEpic("");
			activity.passModel.setEgrade("");
			// In calendar mode the shop step is skipped only when a shop id other than -1 and a
			// non-empty shop name are already set; otherwise the shop is chosen first.
			if (activity.type == DateFragment.TYPE_CALENDAR) {
				if (activity.passModel.getShopid() != -1
						&& activity.passModel.getShopname() != null
						&& !activity.passModel.getShopname().equals("")) {
					CalendarActivity.start(activity, activity.passModel);
				} else {
					ShopSelectActivity.start(activity, activity.passModel, activity.type);
				}

			} else if (activity.type == DateFragment.TYPE_DATE) {
				// In date mode the flow goes straight to the date screen, whatever the shop fields
				// hold.
				DateActivity.start(activity, activity.passModel, activity.type);

			}
		}

	}

}
