package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ProductOrderListObject;
import com.example.xiaozuo_android.loader.OrderListRequest;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 * Loads one page of product orders for the fragment's status filter.
 */
final class ProductOrderLoaderCallbacks implements y {

    private OrderListFragment fragment;

    ProductOrderLoaderCallbacks(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final d<ProductOrderListObject> a(Bundle args) {
        // The request uses both the current page and the status. Status -1 is passed through
        // unchanged.
        return new OrderListRequest(this.fragment.getSafeContext(), this.fragment.getPage(), this.fragment.status);
    }

    @Override
    public final void a(d loader, Object data) {
        ProductOrderListObject orderListObject = (ProductOrderListObject) data;
        OrderListRequest request = (OrderListRequest) loader;
        if (request.m() != null) {
            if (request.m().isFlag()) {
                // The whole object is kept on the fragment before its list is merged by
                // showProducts.
                this.fragment.orderListObject = orderListObject;
                this.fragment.showProducts(this.fragment.orderListObject.getList());
                this.fragment.setMaxPage(request.n());
            } else {
                ToastUtil.showToast(this.fragment.getSafeContext(), request.m().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // Loading finishes on every outcome, before the k() call with loader.e().
        this.fragment.finishLoading();
        this.fragment.k().a(loader.e());
    }
}
