/*
 * Submits a review from EvaluationActivity. onCreateLoader shows the loading dialog and reads the
 * four rating bars and the content text. It sends them with evaluationId through ReplayOrderTask
 * when evaluationType is 1, and through ReplaySubscribeTask otherwise. onLoadFinished handles both
 * as a BaseHttpTask. On success it shows a fixed message, sets result code 111 and finishes; on
 * failure it shows the server message or the generic data error and stays open. The loader is
 * destroyed each time so another submit sends again.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.BaseHttpTask;
import com.example.xiaozuo_android.loader.ReplayOrderTask;
import com.example.xiaozuo_android.loader.ReplaySubscribeTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class EvaluationLoaderCallbacks
    implements android.support.v4.app.LoaderManager.LoaderCallbacks
{

    private EvaluationActivity activity;

    EvaluationLoaderCallbacks(EvaluationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle)
    {
        LoadingDialogUtil.showLoading(activity);
        // Ratings are sent as float text, so a four-star rating becomes "4.0".
        String score1 = "" + activity.scoreBar1.getRating();
        String score2 = "" + activity.scoreBar2.getRating();
        String score3 = "" + activity.scoreBar3.getRating();
        String score4 = "" + activity.scoreBar4.getRating();
        String content = activity.contentEdit.getText().toString();
        // Any evaluationType other than 1 goes to the subscribe task.
        return activity.evaluationType == 1
                ? new ReplayOrderTask(activity, "" + activity.evaluationId, score1, score2, score3, score4, content)
                : new ReplaySubscribeTask(activity, "" + activity.evaluationId, score1, score2, score3, score4, content);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data)
    {
        // Both task types share BaseHttpTask, so one status check covers either.
        BaseHttpTask task = (BaseHttpTask)loader;
        if (task.getStatus() != null)
        {
            if (task.getStatus().isFlag())
            {
                ToastUtil.showToast(activity, "\u611f\u8c22\u60a8\u7684\u8bc4\u4ef7");
                activity.setResult(111);
                activity.finish();
            } else
            {
                ToastUtil.showToast(activity, task.getStatus().getMsg());
            }
        } else
        {
            ToastUtil.showToast(activity, R.string.getdata_null_error);
        }
        LoadingDialogUtil.dismissLoading();
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader)
    {
    }
}
