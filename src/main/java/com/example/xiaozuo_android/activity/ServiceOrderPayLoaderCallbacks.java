/*
 * Runs the service order payment request for ServiceOrderSubmitActivity and reports the result.
 * onCreateLoader shows the loading dialog and builds a ServiceOrderPayTask from the bundle.
 * onLoadFinished reads the task's status and shows either a success dialog, whose OK button goes
 * to a ServiceOrderSubmitClickListener, or a toast. It then hides the loading dialog and destroys
 * the loader.
 */
package com.example.xiaozuo_android.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.ServiceOrderPayTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class ServiceOrderPayLoaderCallbacks implements LoaderManager.LoaderCallbacks<Hashtable<Object, Object>> {

    final ServiceOrderSubmitActivity activity;

    ServiceOrderPayLoaderCallbacks(ServiceOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle) {
        LoadingDialogUtil.showLoading(activity);

        // Without a bundle the task gets empty ids and pay type -1; with a bundle, a missing
        // string key gives null and a missing type gives 0.
        String cid = "";
        String orderid = "";
        int paytype = -1;
        if (bundle != null) {
            cid = bundle.getString("id");
            orderid = bundle.getString("orderid");
            paytype = bundle.getInt("type");
        }
        return new ServiceOrderPayTask(activity, cid, orderid, paytype);
    }

    @Override
    public final void onLoadFinished(final Loader<Hashtable<Object, Object>> loader, final Hashtable<Object, Object> data) {
        // A null status means no usable reply and gives a generic toast; a status whose flag is
        // false shows its own message.
        if (((ServiceOrderPayTask) loader).getStatus() != null) {
            if (((ServiceOrderPayTask) loader).getStatus().isFlag()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.drawable.logo_ewm);
                builder.setTitle(R.string.common_title);
                builder.setMessage("预约成功");
                builder.setPositiveButton(R.string.common_ok, new ServiceOrderSubmitClickListener(this));
                builder.show();
            } else {
                ToastUtil.showToast(activity, ((ServiceOrderPayTask) loader).getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(activity, R.string.getdata_null_error);
        }
        // Destroying the loader lets the next initLoader with this id start a new payment task
        // instead of delivering this result again.
        LoadingDialogUtil.dismissLoading();
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(final Loader<Hashtable<Object, Object>> loader) {
    }
}
