package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.StoreListObject;
import com.example.xiaozuo_android.loader.ShopCollectListTask;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 * Loads the collected shop list for the current page into MyStoreFragment.
 */
final class StoreListLoaderCallbacks implements y {

    private MyStoreFragment fragment;

    StoreListLoaderCallbacks(MyStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final d<List<StoreListObject>> a(Bundle args) {
        return new ShopCollectListTask(this.fragment.getSafeContext(), this.fragment.getPage());
    }

    @Override
    public final void a(d loader, Object data) {
        List objects = (List) data;
        ShopCollectListTask task = (ShopCollectListTask) loader;
        // Only a non-null m() with isFlag() binds stores and sets the max page. The other outcomes
        // only show a toast.
        if (task.m() != null) {
            if (task.m().isFlag()) {
                this.fragment.bindStores(objects);
                this.fragment.setMaxPage(task.n());
            } else {
                ToastUtil.showToast(this.fragment.getSafeContext(), task.m().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // Loading finishes on every outcome.
        this.fragment.finishLoading();
        this.fragment.k().a(loader.e());
    }
}
