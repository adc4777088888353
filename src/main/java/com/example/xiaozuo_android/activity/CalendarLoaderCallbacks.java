/*
 * Runs a SearchSubscribeTask for CalendarActivity. onCreateLoader shows the loading dialog and
 * builds the task from the eid, shopid and serviceid of the activity's passModel, which must be
 * set before the loader starts. On success the returned CalendarObject replaces the activity's,
 * markSubscribed runs, and any existing calendar adapter clears its selection and redraws.
 * Failures show the server message or the generic data error. The loader is destroyed afterwards
 * so a later query sends a new request.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.CalendarObject;
import com.example.xiaozuo_android.loader.SearchSubscribeTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

final class CalendarLoaderCallbacks
    implements android.support.v4.app.LoaderManager.LoaderCallbacks
{

    private CalendarActivity activity;

    CalendarLoaderCallbacks(CalendarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final android.support.v4.content.Loader<CalendarObject> onCreateLoader(int id, Bundle bundle)
    {
        LoadingDialogUtil.showLoading(activity);
        int eid = activity.passModel.getEid();
        int shopid = activity.passModel.getShopid();
        int serviceid = activity.passModel.getServiceid();
        return new SearchSubscribeTask(activity, eid, shopid, serviceid);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data)
    {
        CalendarObject calendar = (CalendarObject)data;
        SearchSubscribeTask task = (SearchSubscribeTask)loader;
        if (task.getStatus() != null)
        {
            if (task.getStatus().isFlag())
            {
                // Stored before markSubscribed, which runs on the activity after the new data is
                // in place.
                activity.calendarObject = calendar;
                activity.markSubscribed();
                // The adapter may not exist yet; the data is still stored and marked.
                if (activity.calendarAdapter != null)
                {
                    activity.calendarAdapter.clearSelection();
                    activity.calendarAdapter.notifyDataSetChanged();
                }
            } else
            {
                ToastUtil.showToast(activity, task.getStatus().getMsg());
            }
        } else
        {
            ToastUtil.showToast(activity, R.string.getdata_null_error);
        }
        LoadingDialogUtil.dismissLoading();
        // Destroyed after each result so the next initLoader with this id queries again.
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader)
    {
    }
}
