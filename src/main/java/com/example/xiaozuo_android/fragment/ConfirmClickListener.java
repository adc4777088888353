/*
 * Applies the choices from the hairdresser filter dialog to ShoppingHairdresserFragment. It maps
 * the picked row to an id from fragment.ids and stores the picked shop's id in the fragment and in
 * SelectionPrefs. It then stops refreshing, resets paging, reloads and closes the dialog.
 */
package com.example.xiaozuo_android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.common.app.prefs.SelectionPrefs;
import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.view.CustomSelectionView;

final class ConfirmClickListener implements OnClickListener {
	private ShoppingHairdresserFragment fragment;
	private CustomSelectionView listView,shopView;
    ConfirmClickListener(ShoppingHairdresserFragment fragment,CustomSelectionView listView,CustomSelectionView shopView) {
		this.fragment=fragment;
		this.listView=listView;
		this.shopView=shopView;
	}
	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null) {
			fragment.selectionDialog.dismiss();
		} else {
			int selection = listView.getSelectedIndex();
			int shopSelection = shopView.getSelectedIndex();
			// With no row selected, selectedId keeps its previous value; a row past the end of ids
			// gives -1. Example: selection 2 with an ids array of length 2 yields -1.
			if (selection != -1) {
				fragment.selectedId = fragment.ids.length > selection
						? fragment.ids[selection]
						: -1;
			}
			// No shop picked, or shops not loaded yet, stores an empty shop id in SelectionPrefs
			// and sets shopId to -1.
			if (shopSelection != -1
					&& fragment.shops != null
					&& fragment.shops.size() > shopSelection) {
				fragment.shopId = fragment.shops
						.get(shopSelection).getId();
				SelectionPrefs prefs = SelectionPrefs
						.getInstance();
			    prefs.setShopId(fragment.getActivity(),fragment.shopId+"");
			} else {
				SelectionPrefs prefs = SelectionPrefs
						.getInstance();
			    prefs.setShopId(fragment.getActivity(),"");
				fragment.shopId = -1;
			}
			fragment.stopRefreshing();
			fragment.resetPage();
			fragment.loadData();
			fragment.selectionDialog.dismiss();
			
		}
	}
}
