/*
 * Loads one page of the user's collected products for MyProductFragment. onCreateLoader reads the
 * fragment's page when the loader is built, so the page must be set before loadData.
 * onLoadFinished hands the list to bindProducts and records the total page count, or shows a toast
 * on failure.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ProductListObject;
import com.example.xiaozuo_android.loader.ProductCollectListTask;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

public final class ProductCollectLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private MyProductFragment fragment;

    public ProductCollectLoaderCallbacks(MyProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<List<ProductListObject>> onCreateLoader(int id, Bundle args) {
        // The page is read only here; a page change after the task exists does not affect it.
        return new ProductCollectListTask(this.fragment.getSafeContext(), this.fragment.getPage());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // Data arrives as a raw List and is passed on unchanged.
        List objects = (List) data;
        ProductCollectListTask productCollectListTask = (ProductCollectListTask) loader;
        // Only a non-null getStatus() with isFlag() binds products and sets the max page. The other
        // outcomes only show a toast.
        if (productCollectListTask.getStatus() != null) {
            if (productCollectListTask.getStatus().isFlag()) {
                this.fragment.bindProducts(objects);
                this.fragment.setMaxPage(productCollectListTask.getTotalPage());
            } else {
                ToastUtil.showToast(this.fragment.getSafeContext(), productCollectListTask.getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // Loading finishes on every outcome, before destroyLoader with loader.getId().
        this.fragment.finishLoading();
        // Destroying by the loader's own id lets the next loadData create a task for the new page.
        this.fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
