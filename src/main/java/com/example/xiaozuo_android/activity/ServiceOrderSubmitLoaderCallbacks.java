/*
 * Loader callbacks that load the order summary through ServiceOrderGetTask and copy it into
 * ServiceOrderSubmitActivity's views. On success the result goes into orderObject before the score
 * text, hint and pay price are updated, and then a CouponAdapter is built with the activity as its
 * selection listener. On failure a toast shows the status message or a generic error.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.CouponAdapter;
import com.example.xiaozuo_android.bean.ServiceOrderGetObject;
import com.example.xiaozuo_android.bean.ServiceOrderGetObject.Coupon;
import com.example.xiaozuo_android.loader.ServiceOrderGetTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches order data for activity.passModel and fills in the activity's score field, coupon list
 * and prices.
 */
final class ServiceOrderSubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<ServiceOrderGetObject> {

    private ServiceOrderSubmitActivity activity;

    ServiceOrderSubmitLoaderCallbacks(ServiceOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<ServiceOrderGetObject> onCreateLoader(int id, final Bundle bundle) {
        // The bundle is ignored; the task is built from the activity's passModel as it stands when
        // the loader is created.
        return new ServiceOrderGetTask(activity, activity.passModel);
    }

    @Override
    public final void onLoadFinished(final Loader<ServiceOrderGetObject> loader, final ServiceOrderGetObject result) {
        if (((ServiceOrderGetTask) loader).getStatus() != null) {
            if (((ServiceOrderGetTask) loader).getStatus().isFlag()) {
                if (result == null) {
                    LoadingDialogUtil.dismissLoading();
                    activity.getSupportLoaderManager().destroyLoader(loader.getId());
                    return;
                }

                // Stored before the score and price helpers are called, so they run only after the
                // new result is in place.
                activity.orderObject = result;
                int scoreValue = result.getScore();
                activity.updateJfPriceText();
                String scoreValueStr = activity.getResources().getString(R.string.service_order_jf, scoreValue);
                activity.jfValue.setText(scoreValueStr);
                // The hint includes the score rate from the result, and the score input is enabled
                // only on this success path.
                String scoreInputHint = activity.getResources().getString(R.string.service_order_jf_edit_hint, result.getScorerate());
                activity.jfInput.setHint(scoreInputHint);
                activity.jfInput.setEnabled(true);
                activity.updatePayPriceText();

                List<Coupon> couponList = result.getList();
                // A missing coupon list becomes an empty one, so the adapter always gets a list.
                if (couponList == null) {
                    couponList = new ArrayList<Coupon>();
                }
                activity.couponAdapter = new CouponAdapter(activity, couponList);
                activity.couponAdapter.setCouponSelectListener(activity);
                activity.couponList.setAdapter(activity.couponAdapter);
                // The pay price is refreshed a second time once the coupon adapter is attached;
                // the first refresh followed the score fields.
                activity.updatePayPriceText();
            } else {
                ToastUtil.showToast(activity, ((ServiceOrderGetTask) loader).getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(activity, R.string.getdata_null_error);
        }
        // Reached on every path except the early return for null data, which does the same first.
        LoadingDialogUtil.dismissLoading();
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(final Loader<ServiceOrderGetObject> loader) {
    }
}
