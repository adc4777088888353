package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.loader.EmployeeCollectListTask;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 * Loads the collected employee list for the fragment's current page.
 */
final class HairdresserListLoaderCallbacks implements y {

    private MyHairdresserFragment fragment;

    HairdresserListLoaderCallbacks(MyHairdresserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final d<List<HairdresserObject>> a(Bundle args) {
        return new EmployeeCollectListTask(fragment.getSafeContext(), fragment.getPage());
    }

    @Override
    public final void a(d loader, Object data) {
        List objects = (List) data;
        EmployeeCollectListTask task = (EmployeeCollectListTask) loader;
        // A null m() shows the generic error toast, and an m() without isFlag() shows its own
        // message. Only a flagged result updates the list and the max page.
        if (task.m() != null) {
            if (task.m().isFlag()) {
                this.fragment.showHairdressers(objects);
                this.fragment.setMaxPage(task.n());
            } else {
                ToastUtil.showToast(this.fragment.d(), task.m().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.d(), R.string.getdata_null_error);
        }
        // Loading finishes on every outcome, before the k() call with loader.e().
        this.fragment.finishLoading();
        this.fragment.k().a(loader.e());
    }
}
