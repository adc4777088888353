/*
 * Fetches the user's address list for AddressActivity with GetAddressListTask and binds it to the
 * activity's addressList. On success it stores the list on the activity and wraps it in a new
 * AddressAdapter; the activity serves as both the adapter's listener and the item-click handler.
 * On failure or a null status it shows a toast and leaves any list already bound in place. In
 * every case it sets an empty view when there are no addresses, ends the refresh, dismisses the
 * loading dialog and destroys the loader so the next fetch runs again.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.AddressAdapter;
import com.example.xiaozuo_android.bean.AddressListObject;
import com.example.xiaozuo_android.loader.GetAddressListTask;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

final class AddressLoaderCallbacks
    implements android.support.v4.app.LoaderManager.LoaderCallbacks
{

    private AddressActivity activity;

    AddressLoaderCallbacks(AddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final android.support.v4.content.Loader<AddressListObject> onCreateLoader(int id, Bundle bundle)
    {
        return new GetAddressListTask(activity);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data)
    {
        AddressListObject addressListObject = (AddressListObject)data;
        GetAddressListTask task = (GetAddressListTask)loader;
        if (task.getStatus() != null)
        {
            if (task.getStatus().isFlag())
            {
                activity.addresses = addressListObject.getAddressItemObjecList();
                activity.adapter = new AddressAdapter(activity, activity.addresses);
                activity.adapter.setListener(activity);
                activity.addressList.setAdapter(activity.adapter);
                activity.addressList.setOnItemClickListener(activity);
            } else
            {
                String msg = task.getStatus().getMsg();
                ToastUtil.showToast(activity, msg);
            }
        } else
        {
            ToastUtil.showToast(activity, R.string.getdata_null_error);
        }
        // Checked after both branches, so a failed first load with no earlier data also gets the
        // empty view.
        if (activity.addresses == null || activity.addresses.size() == 0)
        {
            View emptyView = HeaderBarUtil.createEmptyView(activity);
            activity.addressList.setEmptyView(emptyView);
        }
        // Called on every outcome so the list's refresh state always ends, whether the load
        // succeeded or not.
        activity.addressList.onRefreshComplete();
        LoadingDialogUtil.dismissLoading();
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader)
    {
    }
}
