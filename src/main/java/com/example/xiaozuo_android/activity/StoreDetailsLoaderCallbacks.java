/*
 * Loads one shop's details for StoreDetailsActivity through a StoreDetailRequest built with the
 * activity's shopId, then copies the result onto the screen. The copied values are the header
 * title and stored name, the picture through the app's image loader, the traffic and detail text,
 * the phone number, three rating bars and the collected flag. The loading dialog is shown when the
 * loader is created and dismissed as soon as a result arrives, before the outcome is checked. A
 * null status or null data shows the generic error, and a failure flag shows the server message.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.StoreDetailsObject;
import com.example.xiaozuo_android.loader.StoreDetailRequest;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

public final class StoreDetailsLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks
{
    private StoreDetailsActivity activity;

    public StoreDetailsLoaderCallbacks(StoreDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final android.support.v4.content.Loader<StoreDetailsObject> onCreateLoader(int id, Bundle bundle)
    {
        // The loading dialog stays shown while the request runs; the result dismisses it.
        LoadingDialogUtil.showLoading(activity);
        return new StoreDetailRequest(activity, activity.shopId);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data)
    {
        StoreDetailsObject details = (StoreDetailsObject)data;
        // Dismissed first, so the dialog closes on every outcome.
        LoadingDialogUtil.dismissLoading();
        StoreDetailRequest request = (StoreDetailRequest)loader;
        // Both the status and the data must be present before the flag is read.
        if (request.getStatus() != null && details != null)
        {
            if (request.getStatus().isFlag())
            {
                activity.shopDetails = details;
                // A missing shop object stores the details but leaves every field unchanged.
                if (details != null && details.getShop() != null)
                {
                    String name = details.getShop().getName();
                    // An empty name keeps the current header title and shopName.
                    if (name != null && !"".equals(name))
                    {
                        HeaderBarUtil.setHeaderTitle(activity.headerLayout, name);
                        activity.shopName = name;
                    }
                    String picurl = details.getShop().getPicurl();
                    // An empty picture URL leaves the image view as it was.
                    if (picurl != null && !"".equals(picurl))
                    {
                        MyApplication.getImageLoader().displayImage(picurl, activity.storeImage);
                    }
                    activity.trafficDescView.setText("" + details.getShop().getTraffic());
                    activity.shopDescView.setText("" + details.getShop().getDetail());
                    activity.phone = details.getShop().getTelephone();
                    activity.trafficRatingBar.setRating(details.getShop().getEffectscore());
                    activity.environmentRatingBar.setRating(details.getShop().getEnvironscore());
                    activity.serviceRatingBar.setRating(details.getShop().getServicescore());
                    // Only a value of 1 sets collected; any other value leaves the field as it was
                    // before refreshCollectionState is called.
                    if (details.getIsCollection() == 1)
                    {
                        activity.collected = true;
                    }
                    activity.refreshCollectionState();
                }
            } else
            {
                ToastUtil.showToast(activity, request.getStatus().getMsg());
            }
        } else
        {
            ToastUtil.showToast(activity, R.string.getdata_null_error);
        }
        // Destroyed after each result so reopening the request sends a new one.
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader)
    {
    }
}
