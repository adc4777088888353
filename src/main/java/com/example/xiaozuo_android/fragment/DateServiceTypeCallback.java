/*
 * Receives the loaded service types for DateFragment and builds the tab list from the
 * "date_service" entry. It takes the type id at the adapter's selected position as selectedTypeId,
 * shows the loading dialog, then asks DateServiceCache for the shops, with DateShopLoadCallback
 * receiving the result. When that entry is missing or empty nothing happens, so selectedTypeId
 * stays -1 and loadData will not request.
 */
package com.example.xiaozuo_android.fragment;

import com.example.xiaozuo_android.adapter.DateTabAdapter;
import com.example.xiaozuo_android.bean.TypeObject;
import com.example.xiaozuo_android.util.DateServiceCache;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.TypeCallback;

import java.util.Hashtable;
import java.util.List;

final class DateServiceTypeCallback implements TypeCallback {
	final DateFragment fragment;

	DateServiceTypeCallback(final DateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTypesLoaded(final Hashtable<String, List<TypeObject>> types) {
		fragment.serviceTypes = types.get("date_service");
		if (fragment.serviceTypes != null) {
			if (fragment.serviceTypes.size() > 0) {

				fragment.tabAdapter = new DateTabAdapter(fragment.getSafeContext(), fragment.serviceTypes);
				fragment.tabList.setAdapter(fragment.tabAdapter);
				int temp = fragment.tabAdapter.getSelected();
				fragment.selectedTypeId = fragment.serviceTypes.get(temp).getId();
				LoadingDialogUtil.showLoading(fragment.getSafeContext());
				DateServiceCache.getInstance().requestDateServices(fragment.getSafeContext(), fragment.getLoaderManager(), new DateShopLoadCallback(this));
			}
		}
	}
}
