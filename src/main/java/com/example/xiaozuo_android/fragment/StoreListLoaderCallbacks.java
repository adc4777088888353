/*
 * Loads one page of the user's collected shops for MyStoreFragment through ShopCollectListTask,
 * built with the fragment's current page. A flagged result goes to bindStores and sets the max
 * page. MyStoreFragment's loadData creates a new instance of this class for each load.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.StoreListObject;
import com.example.xiaozuo_android.loader.ShopCollectListTask;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

final class StoreListLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private MyStoreFragment fragment;

    StoreListLoaderCallbacks(MyStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<List<StoreListObject>> onCreateLoader(int id, Bundle args) {
        // The page is captured when the task is built.
        return new ShopCollectListTask(this.fragment.getSafeContext(), this.fragment.getPage());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List objects = (List) data;
        ShopCollectListTask task = (ShopCollectListTask) loader;
        // Only a non-null getStatus() with isFlag() binds stores and sets the max page. The other outcomes
        // only show a toast.
        if (task.getStatus() != null) {
            if (task.getStatus().isFlag()) {
                this.fragment.bindStores(objects);
                this.fragment.setMaxPage(task.getTotalPage());
            } else {
                ToastUtil.showToast(this.fragment.getSafeContext(), task.getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // finishLoading runs on every outcome, including a null status.
        this.fragment.finishLoading();
        // The loader is destroyed so the next load with this id starts a new task.
        this.fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
