/*
 * Starts the order cancel request when the confirm button of the cancel dialog is pressed, passing
 * the order's id through a Bundle to CancelOrderLoaderCallbacks.
 */
package com.example.xiaozuo_android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductList;

final class CancelOrderClickListener implements DialogInterface.OnClickListener {

    private OrderListFragment fragment;
    private ProductList productList;

    CancelOrderClickListener(OrderListFragment fragment, ProductList productList) {
        this.fragment = fragment;
        this.productList = productList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle data = new Bundle();
        // The id is turned into a string under the key that
        // CancelOrderLoaderCallbacks.onCreateLoader reads back.
        data.putString("orderid", "" + this.productList.getSealorder().getId());
        // initLoader reuses any loader already alive under this id, which is why the callbacks
        // destroy it once the result is handled.
        fragment.getLoaderManager().initLoader(R.id.loader_id_product_order_cancel, data, new CancelOrderLoaderCallbacks(fragment));
    }
}
