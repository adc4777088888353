/*
 * Runs ProductFragment's product list request through the LoaderManager. The loader is built for
 * the fragment's current page and filters. On completion the result is bound, the page count
 * recorded and the filter button shown or hidden by network state. The loader is destroyed after
 * each result, so the next initLoader with the same id builds a fresh request for the new page.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.SelectionTipsActivity;
import com.example.xiaozuo_android.bean.ProductListObject;
import com.example.xiaozuo_android.loader.ProductListTask;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 * onCreateLoader builds the product request from the current page and filters. onLoadFinished
 * handles its result.
 */
public final class ProductListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    private ProductFragment fragment;

    public ProductListLoaderCallbacks(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<List<ProductListObject>> onCreateLoader(int id, Bundle args) {
        final ProductListTask loader = new ProductListTask(fragment.getSafeContext(), fragment.getPage());
        // The filters stay set after being handed to the task, so later pages and refreshes load
        // the same filtered list until the selection dialog sets them again.
        if (fragment.selectedBrand != null && !"".equals(fragment.selectedBrand)) {
            loader.setBrandId(fragment.selectedBrand);
        }
        if (fragment.selectedCategory != null && !"".equals(fragment.selectedCategory)) {
            loader.setRootClassId(fragment.selectedCategory);
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List products = (List) data;
        // A null status means no usable response and gets the generic error toast. A status whose
        // flag is false shows the server's message and binds nothing, and maxPage is left
        // unchanged in both cases.
        if (((ProductListTask) loader).getStatus() != null) {
            if (((ProductListTask) loader).getStatus().isFlag()) {
                fragment.bindProducts(products);
                // setMaxPage ignores values of 0 or less, so a reported total of 0 keeps the
                // previous limit for pull-up paging.
                fragment.setMaxPage(((ProductListTask) loader).getTotalPage());
                SelectionTipsActivity.show(fragment.getActivity(), fragment.selectButton);
            } else {
                ToastUtil.showToast(fragment.getSafeContext(), ((ProductListTask) loader).getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(fragment.getSafeContext(), R.string.getdata_null_error);
        }
        if (AppUtil.isNetworkAvailable(fragment.getActivity())) {
            fragment.selectButton.setVisibility(View.VISIBLE);
        } else {
            fragment.selectButton.setVisibility(View.GONE);
        }
        // finishLoading runs after every outcome, clearing the loading flag so the next pull can
        // start a load.
        fragment.finishLoading();
        // Destroying the loader makes the next initLoader under this id create a new task for the
        // current page instead of handing back this finished one.
        fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
