/*
 * Loader callbacks for ShoppingStoreFragment's store list. onCreateLoader builds a
 * StoreSearchRequest for the fragment's current page, and onLoadFinished passes the result to
 * bindStores and setMaxPage.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.StoreListObject;
import com.example.xiaozuo_android.loader.StoreSearchRequest;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 * Same flow as the product list, without filters: bind on success, show the server message on a
 * false flag, or a generic error when status is null.
 */
final class StoreSearchLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    private ShoppingStoreFragment fragment;

    StoreSearchLoaderCallbacks(ShoppingStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<List<StoreListObject>> onCreateLoader(int id, Bundle args) {
        // The page is read when the loader is created, so it must be set before the load starts.
        return new StoreSearchRequest(fragment.getSafeContext(), fragment.getPage());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // The request's status decides success, not the list. The list is only handed on when the
        // flag is true.
        List list = (List) data;
        if (((StoreSearchRequest) loader).getStatus() != null) {
            if (((StoreSearchRequest) loader).getStatus().isFlag()) {
                fragment.bindStores(list);
                fragment.setMaxPage(((StoreSearchRequest) loader).getTotalPage());
            } else {
                ToastUtil.showToast(fragment.getSafeContext(), ((StoreSearchRequest) loader).getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // Runs on every outcome, so the loading flag and pull view reset.
        fragment.finishLoading();
        // Destroyed so the next load with this id builds a new request for the page current at
        // that time.
        fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
