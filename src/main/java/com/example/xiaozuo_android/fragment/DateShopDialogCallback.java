/*
 * Callback that ends a shop-list load by opening DateFragment's shop picker. It touches the
 * fragment only through its shops field and the static showShopDialog, so nothing changes in the
 * dialog until this runs.
 */
package com.example.xiaozuo_android.fragment;

import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.util.DateServiceCallback;

import java.util.List;

final class DateShopDialogCallback implements DateServiceCallback {
	private DateFragment owner;

	DateShopDialogCallback(DateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDateServicesLoaded(List<DateServiceTypeObject> list) {
		// The list is kept only when isAdded() holds and it has entries. showShopDialog then reads
		// it from the fragment.
		if (owner.isAdded() && list != null && list.size() > 0) {
			owner.shops = list;
			DateFragment.showShopDialog(owner);
		}
	}
}
