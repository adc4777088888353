/*
 * Toggles a shop's collected state for StoreListFragment through the LoaderManager. onCreateLoader
 * reads the shop id and current flag from the bundle built in onCollectionChanged and picks a
 * cancel or add request. On success onLoadFinished flips the matching store's flag and count,
 * calls the fragment's onCollectChanged and refreshes the adapter. The id and flag are kept in
 * fields between those two calls, so each instance serves one request.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.StoreListObject;
import com.example.xiaozuo_android.loader.AddCollectRequest;
import com.example.xiaozuo_android.loader.BaseHttpTask;
import com.example.xiaozuo_android.loader.CancelCollectRequest;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class StoreCollectLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    private StoreListFragment fragment;
    private int shopId;
    private int collectFlag;

    StoreCollectLoaderCallbacks(StoreListFragment fragment) {
        this.fragment = fragment;
        // Both fields hold -1 until onCreateLoader copies the values from the bundle.
        this.shopId = -1;
        this.collectFlag = -1;
    }

    @Override
    public final Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args) {
        LoadingDialogUtil.showLoading(fragment.getSafeContext());
        // The bundle from onCollectionChanged carries both keys. A missing "is_collect" would read
        // as 0 and lead to an add request.
        this.shopId = args.getInt("id");
        this.collectFlag = args.getInt("is_collect");
        // a flag of 1 means the shop is already collected, so the request cancels it
        return this.collectFlag == 1
                ? new CancelCollectRequest(fragment.getSafeContext(), this.shopId)
                : new AddCollectRequest(fragment.getSafeContext(), this.shopId);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        BaseHttpTask request = (BaseHttpTask) loader;
        if (request.getStatus() != null) {
            if (request.getStatus().isFlag()) {
                if (fragment.stores == null) {
                    return;
                }
                for (StoreListObject store : fragment.stores) {
                    int id = store.getShop().getId();
                    if (shopId != id) {
                        continue;
                    }
                    // Example: with flag 1 a store counted 5 becomes uncollected with 4 and
                    // newState 0, and with flag 0 it becomes collected with 6 and newState 1. The
                    // break stops after the first store whose shop id matches.
                    int newState = collectFlag;
                    if (collectFlag == 1) {
                        store.setIsCollection(0);
                        ToastUtil.showToast(fragment.getSafeContext(), R.string.toast_collect_cancle_success);
                        store.getShop().setCollectionnum(store.getShop().getCollectionnum() - 1);
                        newState = 0;
                    } else {
                        store.setIsCollection(1);
                        ToastUtil.showToast(fragment.getSafeContext(), R.string.toast_collect_add_success);
                        store.getShop().setCollectionnum(store.getShop().getCollectionnum() + 1);
                        newState = 1;
                    }
                    fragment.onCollectChanged(id, newState);
                    break;
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(fragment.getSafeContext(), request.getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // The loader is destroyed because every toggle uses the same loader id, and a fresh
        // request is needed each time rather than this finished one.
        LoadingDialogUtil.dismissLoading();
        fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
