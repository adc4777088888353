/*
 * Works on the fragment reached as owner.fragment, reading allowShopChange and writing shopId. It
 * then updates the header, the preference store and the selection in a fixed order ending in
 * loadData, so every update is in place before the next load begins. When shop changes are not
 * allowed, the fragment's current shopId is kept and only its name is looked up in the list.
 */
package com.example.xiaozuo_android.fragment;

import com.common.data.prefs.DateShopStore;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.util.DateServiceCallback;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 * Handles the loaded shop list. It picks the shop to show, puts its name in the header, saves its
 * id and then starts the service list load.
 */
final class DateShopLoadCallback implements DateServiceCallback {
	private DateServiceTypeCallback owner;
	
	DateShopLoadCallback(DateServiceTypeCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDateServicesLoaded(List<DateServiceTypeObject> list) {
		// A null or empty list shows a failure toast and closes the loading dialog. No service
		// load is started.
		if (list != null && list.size() != 0) {
			String lastShopId = DateShopStore.getInstance().getDateShopId(owner.fragment.getSafeContext());
			String shopname = "";
			int i = 0;
			
			// When no shop is stored ("-1" or empty), the first entry in the list becomes the
			// selection.
			if (owner.fragment.allowShopChange && 
					(lastShopId.equals("-1") || lastShopId.equals(""))) {
				owner.fragment.shopId = list.get(0).getId();
				shopname = list.get(0).getName();
			} else {
			
				if (owner.fragment.allowShopChange) {
					lastShopId = DateShopStore.getInstance().getDateShopId(owner.fragment.getActivity());
					
					if (!lastShopId.equals("")) {
						// A stored id that parseInt cannot read throws here, so the title, the
						// save and loadData below are all skipped.
						owner.fragment.shopId = Integer
								.parseInt(lastShopId);
					}
				} else {
					// With shop changes locked, the current shopId is turned into text only so it
					// can be matched against the list ids.
					lastShopId = owner.fragment.shopId + "";
				}
				
				// If no entry's id matches the chosen id, the name stays empty and the title ends
				// in "-".
				for (i = 0; i < list.size(); i++) {
					DateServiceTypeObject entry = list.get(i);

					if (lastShopId != null && !"".equals(lastShopId)
							&& lastShopId.equals(entry.getId() + "")) {
						shopname = entry.getName();
						break;
					}
				}
			}
			
			// For a shop named A, the title is the view_maintabtool_date string, a dash and A.
			String title = owner.fragment.getResources()
					.getString(R.string.view_maintabtool_date)
					+ "-" + shopname;
			HeaderBarUtil.setHeaderTitle(owner.fragment.headerLayout, title);

			// 保存当前的加载的dateshopId
			DateShopStore.getInstance().saveDateShopId(owner.fragment.getActivity(), owner.fragment.shopId +  "");
			// The stored id and the selection shown both come from dateShopId, so they agree
			// before loadData runs.
			owner.fragment.setSelectedShop(owner.fragment.shopId, shopname);
			owner.fragment.loadData();
		} else {
			// The same failure toast appears for a null list and for an empty one.
			ToastUtil.showToast(owner.fragment.getSafeContext(), "数据加载失败");
			LoadingDialogUtil.dismissLoading();
		}
	}

}
