package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.loader.EmployeeCollectListTask;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 * Loads the collected employee list for the fragment's current page.
 */
final class HairdresserListLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private MyHairdresserFragment fragment;

    HairdresserListLoaderCallbacks(MyHairdresserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<List<HairdresserObject>> onCreateLoader(int id, Bundle args) {
        return new EmployeeCollectListTask(fragment.getSafeContext(), fragment.getPage());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List objects = (List) data;
        EmployeeCollectListTask task = (EmployeeCollectListTask) loader;
        // A null getStatus() shows the generic error toast, and a getStatus() without isFlag() shows its own
        // message. Only a flagged result updates the list and the max page.
        if (task.getStatus() != null) {
            if (task.getStatus().isFlag()) {
                this.fragment.showHairdressers(objects);
                this.fragment.setMaxPage(task.getTotalPage());
            } else {
                ToastUtil.showToast(this.fragment.getActivity(), task.getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getActivity(), R.string.getdata_null_error);
        }
        // Loading finishes on every outcome, before destroyLoader with loader.getId().
        this.fragment.finishLoading();
        this.fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
