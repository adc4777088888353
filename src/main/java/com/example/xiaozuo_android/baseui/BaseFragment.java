package com.example.xiaozuo_android.baseui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    private Context activity = null;

    /**
     * Cleared before onFirstVisible runs and never set back, so each fragment instance gets at
     * most one call.
     */
    private boolean needsFirstLoad = true;

    public final Context getSafeContext() {
        Context superContext = d();
        if (superContext == null) {
            // 当fragment不依附于activity时 d()会返回null，直接返回由a(Activity)方法传进来的Activity
            return activity;
        }
        return superContext;
    }

    public void onFirstVisible() {
    }

    @Override
    public final void a(Activity activity) {
        super.a(activity);
        this.activity = activity;
    }

    /**
     * Final, so subclasses cannot skip the first-visible check; they override onFirstVisible
     * instead.
     */
    @Override
    public final void c(boolean isVisibleToUser) {
        super.c(isVisibleToUser);
        
        // 只会执行一次    
        if (needsFirstLoad && isVisibleToUser) {
        	needsFirstLoad = false;
        	onFirstVisible();
        }
    }
}
