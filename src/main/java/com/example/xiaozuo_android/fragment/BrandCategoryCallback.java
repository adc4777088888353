/*
 * Receives the brand and category lists for ProductFragment and opens its filter dialog.
 * onTypesLoaded stores the two lists in the fragment. It then either re-shows a dialog built
 * earlier or inflates a new one. For a new dialog it fills the two selection views with item names
 * and wires the close and confirm buttons to ProductDismissClickListener and
 * SelectionConfirmListener. The dialog is kept in fragment.selectionDialog, so it is built once
 * and later results only show it again.
 */
package com.example.xiaozuo_android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.TypeObject;
import com.example.xiaozuo_android.util.TypeCallback;
import com.example.xiaozuo_android.view.CustomSelectionView;
import com.example.xiaozuo_android.view.PopupDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

final class BrandCategoryCallback implements TypeCallback {
	private ProductFragment fragment;

	BrandCategoryCallback(ProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTypesLoaded(Hashtable<String, List<TypeObject>> result) {
		// Nothing happens once the fragment is no longer added, since the result can arrive after
		// it has left its activity.
		if (fragment.isAdded()) {
			fragment.brands = result.get("pinpai");
			fragment.categories = result.get("leibie");
			// A dialog built earlier keeps the names it was first filled with; only the fragment's
			// brands and categories fields change before it is shown again.
			if (fragment.selectionDialog != null) {
				fragment.selectionDialog.show();
			} else if (fragment.getActivity() != null) {
				LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
				View view = inflater.inflate(
						R.layout.dialog_product_selection, null);
				fragment.selectionDialog = new PopupDialog(fragment
						.getActivity(), view, R.style.custom_dialog);
				fragment.selectionDialog.setCanceledOnTouchOutside(true);
				fragment.selectionDialog.show();
				CustomSelectionView brandView = (CustomSelectionView) view
						.findViewById(R.id.d_p_pp_list);
				CustomSelectionView categoryView = (CustomSelectionView) view
						.findViewById(R.id.d_p_lb_list);
				ImageView closeButton = (ImageView) view
						.findViewById(R.id.d_p_close);
				TextView confirmButton = (TextView) view
						.findViewById(R.id.d_p_confirm);
				// Names are added in list order, so position i in each selection view matches
				// position i in fragment.brands or fragment.categories.
				List<String> brandNames = new ArrayList<String>();
				for (TypeObject object : fragment.brands) {
					brandNames.add(object.getName());
				}
				brandView.setItems(brandNames);
				List<String> categoryNames = new ArrayList<String>();
				for (TypeObject object : fragment.categories) {
					categoryNames.add(object.getName());
				}
				categoryView.setItems(categoryNames);
				closeButton.setOnClickListener(new ProductDismissClickListener(fragment));
				confirmButton.setOnClickListener(new SelectionConfirmListener(fragment,
						brandView, categoryView));
			}
		}
	}
}
