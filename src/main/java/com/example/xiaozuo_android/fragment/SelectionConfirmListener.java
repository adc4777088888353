/*
 * Confirms ProductFragment's brand and category filter dialog. A confirm with neither list picked
 * is refused with a toast. Otherwise the picked ids are stored as strings on the fragment and the
 * list reloads from page 1.
 */
package com.example.xiaozuo_android.fragment;

import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.view.CustomSelectionView;

final class SelectionConfirmListener implements View.OnClickListener {
    private ProductFragment fragment;
    private CustomSelectionView brandView;
    private CustomSelectionView categoryView;

    SelectionConfirmListener(ProductFragment fragment, final CustomSelectionView brandView, final CustomSelectionView categoryView) {
        this.fragment = fragment;
        this.brandView = brandView;
        this.categoryView = categoryView;
    }

    @Override
    public final void onClick(View view) {
        // A detached fragment has no activity for toasts or loading, so the dialog is only closed.
        if (fragment.getActivity() == null) {
            fragment.selectionDialog.dismiss();
        } else {
            final int brandIndex = brandView.getSelectedIndex();
            final int categoryIndex = categoryView.getSelectedIndex();
            // An index of -1 means nothing is picked in that view; one pick in either list is
            // enough to apply the filter.
            if (brandIndex == -1 && categoryIndex == -1) {
                ToastUtil.showToast(fragment.getActivity(), R.string.toast_product_ppandlb_unselect);
            } else {
                fragment.selectionDialog.dismiss();
                // A view with nothing picked, like a null list entry, stores an empty string,
                // which the loader callbacks treat as no filter.
                fragment.selectedBrand = fragment.selectedCategory = "";
                if (brandIndex != -1) {
                    fragment.selectedBrand = fragment.brands.get(brandIndex) != null ? fragment.brands.get(brandIndex).getId() + "" : "";
                }
                if (categoryIndex != -1) {
                    fragment.selectedCategory = fragment.categories.get(categoryIndex) != null ? fragment.categories.get(categoryIndex).getId() + "" : "";
                }
                // resetPage comes before loadData so the loader asks for page 1 and bindProducts
                // clears the previous rows.
                fragment.stopRefreshing();
                fragment.resetPage();
                fragment.loadData();
            }
        }
    }
}
