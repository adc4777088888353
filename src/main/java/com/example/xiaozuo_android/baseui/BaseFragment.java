/*
 * Fragment base that calls onFirstVisible once, the first time the fragment is both visible to the
 * user and added. A pager may set the visible hint before the fragment is added;
 * setUserVisibleHint then only records a pending flag and onStart makes the call, while
 * needsFirstLoad stops any repeat.
 */
package com.example.xiaozuo_android.baseui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    /**
     * Set only in onAttach(Activity) and read by getSafeContext when getActivity() is null.
     */
    private Context activity = null;

    /**
     * Cleared just before the single onFirstVisible call; once it is false, neither path calls it
     * again.
     */
    private boolean needsFirstLoad = true;

    /**
     * Set when the fragment became visible before it was added; onStart then makes the first call.
     */
    private boolean firstVisiblePending = false;

    public final Context getSafeContext() {
        Context superContext = getActivity();
        if (superContext == null) {
            // 当fragment不依附于activity时 getActivity()会返回null，直接返回由onAttach(Activity)方法传进来的Activity
            return activity;
        }
        return superContext;
    }

    /**
     * Empty hook for subclasses, reached from setUserVisibleHint or onStart.
     */
    public void onFirstVisible() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        // 只会执行一次    
        if (needsFirstLoad && isVisibleToUser) {
        	if (!isAdded()) {
        		// 分页适配器在加入fragment之前就设为可见，等到onStart再执行
        		firstVisiblePending = true;
        		return;
        	}
        	needsFirstLoad = false;
        	onFirstVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The hint must still be true, so a page shown and then hidden before onStart gets no
        // call; the pending flag stays set until a later visible hint.
        if (needsFirstLoad && firstVisiblePending && getUserVisibleHint()) {
        	firstVisiblePending = false;
        	needsFirstLoad = false;
        	onFirstVisible();
        }
    }
}
