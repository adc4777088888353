/*
 * Runs the order cancel request for OrderListFragment: onCreateLoader opens the loading dialog and
 * builds an OrderCancelTask from the "orderid" argument, and onLoadFinished reports the outcome by
 * toast. A successful cancel makes the host ProductOrderListActivity refresh its fragments. Every
 * outcome closes the dialog and destroys the loader.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.ProductOrderListActivity;
import com.example.xiaozuo_android.loader.OrderCancelTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class CancelOrderLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private OrderListFragment fragment;

    CancelOrderLoaderCallbacks(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args) {
        // The loading dialog opened here is closed only in onLoadFinished.
        LoadingDialogUtil.showLoading(this.fragment.getSafeContext());
        String orderId = args.getString("orderid");
        return new OrderCancelTask(this.fragment.getSafeContext(), orderId);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        OrderCancelTask task = (OrderCancelTask) loader;
        // A null status gets the generic error toast; an unflagged status shows its own message.
        if (task.getStatus() != null) {
            if (task.getStatus().isFlag()) {
                ToastUtil.showToast(this.fragment.getSafeContext(), R.string.my_order_cancel_success);
                ((ProductOrderListActivity) this.fragment.getActivity()).refreshFragments();
            } else {
                ToastUtil.showToast(this.fragment.getSafeContext(), task.getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getSafeContext(), R.string.getdata_null_error);
        }
        LoadingDialogUtil.dismissLoading();
        // Destroying the loader lets the next cancel create a fresh task under the same id instead
        // of reusing this one.
        this.fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
