/*
 * Handles a service picked in the date list. It copies the service's id, short name, online price
 * and any nonzero extra charge into the fragment's pass model, then opens CalendarActivity or
 * HairdresserActivity depending on the fragment type.
 */
package com.example.xiaozuo_android.fragment;

import android.app.Activity;

import com.example.xiaozuo_android.activity.CalendarActivity;
import com.example.xiaozuo_android.activity.HairdresserActivity;
import com.example.xiaozuo_android.adapter.ServiceSelectListener;
import com.example.xiaozuo_android.bean.DateListObject;
import com.example.xiaozuo_android.util.AppUtil;

final class ServiceSelectHandler implements ServiceSelectListener {
	private DateFragment owner;

	ServiceSelectHandler(DateFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceSelected(DateListObject service) {
		// Nothing happens without a pass model, a service, and a true result from checkLogin.
		if (owner.passModel != null && service != null) {
			if (AppUtil.checkLogin(owner.getSafeContext())) {
				owner.passModel.setServiceid(service.getId());
				owner.passModel.setServicename(service.getShortname());
				owner.passModel.setPrice(service.getOnlineprice());
				
				// A zero extra charge leaves whatever add-on amount the pass model already held.
				if (service.getExt_addmoney() != 0) {
					owner.passModel.setAddmoney(service.getExt_addmoney());
				}

				// Only TYPE_DATE and TYPE_CALENDAR lead anywhere; any other type does nothing
				// after the fields are set.
				if (owner.type == DateFragment.TYPE_DATE) {
					CalendarActivity.start((Activity) owner.getSafeContext(), owner.passModel);
				} else if (owner.type == DateFragment.TYPE_CALENDAR) {
					HairdresserActivity.start((Activity) owner.getSafeContext(), owner.passModel, DateFragment.TYPE_CALENDAR);
				}
			}
		}
	}
}
