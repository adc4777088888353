/*
 * Runs when the shops for an open CustomSelectionView arrive. It stores them on
 * ShoppingHairdresserFragment and gives their names to the view in list order. The shop id it
 * matches against is read from SelectionPrefs through the fragment's activity.
 */
package com.example.xiaozuo_android.fragment;

import com.common.app.prefs.SelectionPrefs;
import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.util.DateServiceCallback;
import com.example.xiaozuo_android.view.CustomSelectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the shop list of the open selection dialog from the loaded shops and preselects
 * the stored shop.
 */
final class HairdresserShopListCallback implements DateServiceCallback {
	private ShoppingHairdresserFragment fragment;
	private CustomSelectionView selectionView;

	HairdresserShopListCallback(ShoppingHairdresserFragment fragment,
			CustomSelectionView selectionView) {
		this.fragment = fragment;
		this.selectionView = selectionView;
	}

	@Override
	public void onDateServicesLoaded(List<DateServiceTypeObject> shops) {
		// A null or empty result leaves the list empty and fragment.shops as it was.
		if (shops != null && shops.size() > 0) {
			// The shown names follow this list's order, so ConfirmClickListener can map a selected
			// index back to a shop id.
			fragment.shops = shops;
			List<String> list = new ArrayList<String>();
			// Stays -1 when no id matches. In that case setSelectedIndex is not called and the
			// view keeps its own default.
			int index = -1;
			SelectionPrefs prefs = SelectionPrefs
					.getInstance();
			String selectionIdString = prefs.getShopId(fragment.getActivity());
			for (int i = 0; i < shops.size(); i++) {
				DateServiceTypeObject shopObject = shops.get(i);
				list.add(shopObject.getName());
				if (!"".equals(selectionIdString)) {
					// The loop has no break, so if two shops share the stored id the later row is
					// the one selected.
					if (selectionIdString.equals(shopObject.getId() + "") == true) {
						index = i;
					}
				}
			}
			selectionView.setItems(list);
			if (index != -1) {
				selectionView.setSelectedIndex(index);
			}
		}
	}
}
