/*
 * Click handler for the shop selection dialog: it dismisses the dialog, saves the chosen shop id
 * through DateShopStore, updates the fragment's selected shop and header title, then stops
 * refreshing and reloads the date list.
 */
package com.example.xiaozuo_android.fragment;

import android.view.View;

import com.common.data.prefs.DateShopStore;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.view.CustomSelectionView;

final class DateSelectClickListener implements View.OnClickListener {
	private DateFragment owner;
	private CustomSelectionView selectionView;
	
	DateSelectClickListener(DateFragment owner, CustomSelectionView selectionView) {
		this.owner = owner;
		this.selectionView = selectionView;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();

		// After dismissing, stops here when getActivity() is null, so nothing is saved or reloaded.
		if (owner.getActivity() == null) {
			return;
		}

		int selectedIndex = selectionView.getSelectedIndex();

		// Index -1 means no shop is chosen, so both the field and the stored id are cleared.
		if (selectedIndex == -1) {
			owner.shopId = -1;
			DateShopStore.getInstance().saveDateShopId(
					owner.getActivity(), "");
			owner.setSelectedShop(-1,
					"");
		} else {
			// A null entry at the chosen index gives id -1 and an empty name, and "-1" is then
			// stored, which DateListLoaderCallbacks parses back to -1.
			owner.shopId = owner.shops.get(selectedIndex) == null ? -1 : owner.shops.get(selectedIndex).getId();

			String name = "";
			name = owner.shops.get(selectedIndex) == null ? ""
					: owner.shops.get(selectedIndex).getName();

			DateShopStore.getInstance().saveDateShopId(
					owner.getActivity(),
					owner.shopId + "");
			owner.setSelectedShop(owner.shopId,name);

			String title = owner.getResources().getString(R.string.view_maintabtool_date) + "-" + name;
			HeaderBarUtil.setHeaderTitle(owner.headerLayout, title);
		}

		// Both branches end here, so the reload always uses the shopId just set.
		owner.stopRefreshing();
		owner.loadData();
	}
}
