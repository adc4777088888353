/*
 * Loader callbacks that save one address for AddressDetailActivity, either adding it (action type
 * 1) or updating it (action type 2). The caller must call setAddress and setActionType before the
 * loader is created, because onCreateLoader picks AddAddressTask or UpdateAddressTask from those
 * two fields and returns null otherwise. When the task ends, onLoadFinished shows a toast. On
 * success it also sets result code 98 with an intent built from the returned address and finishes
 * the activity. It then destroys the loader so the next save starts a fresh request.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.loader.AddAddressTask;
import com.example.xiaozuo_android.loader.UpdateAddressTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

final class AddressDetailLoaderCallbacks
    implements android.support.v4.app.LoaderManager.LoaderCallbacks
{

    private AddressDetailActivity activity;
    /**
     * Stays -1 until setActionType is called; 1 means add, 2 means update, and any other value
     * creates no loader.
     */
    private int actionType;
    private AddressObject address;

    AddressDetailLoaderCallbacks(AddressDetailActivity activity)
    {
        this.activity = activity;
        actionType = -1;
        address = null;
    }

    @Override
    public final android.support.v4.content.Loader<AddressObject> onCreateLoader(int id, Bundle bundle)
    {
        // With no address set, the loading dialog is dismissed and no loader is returned.
        if (address != null)
        {
            if (actionType == 1)
            {
                AddAddressTask addTask = new AddAddressTask(activity);
                addTask.setAddress(address);
                return addTask;
            }
            // An update needs a stored address id; an id of -1 falls through, dismisses the
            // loading dialog and returns null.
            if (actionType == 2 && address.getId() != -1)
            {
                UpdateAddressTask updateTask = new UpdateAddressTask(activity);
                updateTask.setAddress(address);
                return updateTask;
            }
            LoadingDialogUtil.dismissLoading();
        } else
        {
            LoadingDialogUtil.dismissLoading();
        }
        return null;
    }

    public final void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data)
    {
        AddressObject result = (AddressObject)data;
        LoadingDialogUtil.dismissLoading();
        if (actionType == 1)
        {
            // The cast holds because onCreateLoader built an AddAddressTask for action type 1, so
            // actionType must not change between creating the loader and its result.
            AddAddressTask addTask = (AddAddressTask)loader;
            // A null status is reported with the generic data-error string instead of a server
            // message.
            if (addTask.getStatus() != null)
            {
                if (addTask.getStatus().isFlag())
                {
                    ToastUtil.showToast(activity, R.string.address_add_success);
                    activity.setResult(98, AddressDetailActivity.buildResultIntent(activity, result));
                    activity.finish();
                } else
                {
                    ToastUtil.showToast(activity, addTask.getStatus().getMsg());
                }
            } else
            {
                ToastUtil.showToast(activity, R.string.getdata_null_error);
            }
        } else if (actionType == 2)
        {
            UpdateAddressTask updateTask = (UpdateAddressTask)loader;
            if (updateTask.getStatus() != null)
            {
                if (updateTask.getStatus().isFlag())
                {
                    ToastUtil.showToast(activity, R.string.address_modify_success);
                    activity.setResult(98, AddressDetailActivity.buildResultIntent(activity, result));
                    activity.finish();
                } else
                {
                    ToastUtil.showToast(activity, updateTask.getStatus().getMsg());
                }
            } else
            {
                ToastUtil.showToast(activity, R.string.getdata_null_error);
            }
        }
        // Runs in every branch, so the next initLoader with this id creates a new task instead of
        // redelivering this result.
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    public final void setAddress(AddressObject address)
    {
        this.address = address;
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader)
    {
    }
}
