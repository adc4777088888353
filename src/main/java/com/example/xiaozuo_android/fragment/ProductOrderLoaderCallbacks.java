/*
 * Fetches one page of orders for OrderListFragment, filtered by the fragment's status. A flagged
 * result is stored on the fragment, and its list goes to showProducts, which replaces or appends
 * depending on the page. Any other outcome only shows a toast.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ProductOrderListObject;
import com.example.xiaozuo_android.loader.OrderListRequest;
import com.example.xiaozuo_android.util.ToastUtil;

final class ProductOrderLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private OrderListFragment fragment;

    ProductOrderLoaderCallbacks(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<ProductOrderListObject> onCreateLoader(int id, Bundle args) {
        // Both page and status are read from the fragment at the moment the loader is built.
        return new OrderListRequest(this.fragment.getSafeContext(), this.fragment.getPage(), this.fragment.status);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        ProductOrderListObject orderListObject = (ProductOrderListObject) data;
        OrderListRequest request = (OrderListRequest) loader;
        if (request.getStatus() != null) {
            if (request.getStatus().isFlag()) {
                // The whole response is kept on the fragment before its list is shown and the max
                // page updated.
                this.fragment.orderListObject = orderListObject;
                this.fragment.showProducts(this.fragment.orderListObject.getList());
                this.fragment.setMaxPage(request.getTotalPage());
            } else {
                ToastUtil.showToast(this.fragment.getSafeContext(), request.getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // Loading finishes on every outcome, before destroyLoader with loader.getId().
        this.fragment.finishLoading();
        // Removing the loader means the next initLoader with this id builds a new request.
        this.fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
