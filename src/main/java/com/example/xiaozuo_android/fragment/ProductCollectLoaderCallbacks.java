package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ProductListObject;
import com.example.xiaozuo_android.loader.ProductCollectListTask;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 * Public, unlike the sibling callbacks. Requests the product collection page given by getPage().
 */
public final class ProductCollectLoaderCallbacks implements y {

    private MyProductFragment fragment;

    public ProductCollectLoaderCallbacks(MyProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final d<List<ProductListObject>> a(Bundle args) {
        return new ProductCollectListTask(this.fragment.getSafeContext(), this.fragment.getPage());
    }

    @Override
    public final void a(d loader, Object data) {
        List objects = (List) data;
        ProductCollectListTask productCollectListTask = (ProductCollectListTask) loader;
        // Only a non-null m() with isFlag() binds products and sets the max page. The other
        // outcomes only show a toast.
        if (productCollectListTask.m() != null) {
            if (productCollectListTask.m().isFlag()) {
                this.fragment.bindProducts(objects);
                this.fragment.setMaxPage(productCollectListTask.n());
            } else {
                ToastUtil.showToast(this.fragment.getSafeContext(), productCollectListTask.m().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // Loading finishes on every outcome, before the k() call with loader.e().
        this.fragment.finishLoading();
        this.fragment.k().a(loader.e());
    }
}
