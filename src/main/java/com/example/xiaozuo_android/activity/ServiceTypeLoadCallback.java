/*
 * Receives the loaded service types and hands them to ShopSelectActivity: the whole list is stored
 * on the activity, and the names, in list order, fill its selection view.
 */
package com.example.xiaozuo_android.activity;

import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.util.DateServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务类型加载回调
 * 
 */
final class ServiceTypeLoadCallback implements DateServiceCallback {

	private ShopSelectActivity activity;

	ServiceTypeLoadCallback(ShopSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDateServicesLoaded(List<DateServiceTypeObject> shops) {
		// Stored even when null or empty, but the selection view is updated only when there is at
		// least one item, so an empty result leaves its previous items in place.
		this.activity.shopList = shops;
		if (shops != null && shops.size() > 0) {
			// 有数据
			List<String> dataList = new ArrayList<String>();
			for (DateServiceTypeObject shop : shops) {
				dataList.add(shop.getName());
			}
			this.activity.selectionView.setItems(dataList);
		}
	}
}
