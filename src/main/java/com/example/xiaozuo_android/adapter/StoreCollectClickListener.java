/*
 * On click, sends the store's shop id and its current collection flag, not a toggled value, to the
 * adapter's collection callback; nothing happens while no callback is set.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

import com.example.xiaozuo_android.bean.StoreListObject;

final class StoreCollectClickListener implements View.OnClickListener {
	private StoreListAdapter adapter;
	private StoreListObject storeObj;

	StoreCollectClickListener(StoreListAdapter adapter, StoreListObject storeObj) {
		this.adapter = adapter;
		this.storeObj = storeObj;
	}

	@Override
	public void onClick(View v) {
		if (adapter.collectionListener != null) {
			int shopid = storeObj.getShop().getId();
			int isCollection = storeObj.getIsCollection();
			adapter.collectionListener.onCollectionChanged(shopid, isCollection);
		}
	}
}
