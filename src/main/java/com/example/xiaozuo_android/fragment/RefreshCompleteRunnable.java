package com.example.xiaozuo_android.fragment;

/**
 * Posted by finishLoading. It does nothing when the fragment has no pull view set.
 */
final class RefreshCompleteRunnable implements Runnable {
    private PagedListFragment fragment;

    RefreshCompleteRunnable(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.pullRefreshView != null) {
            fragment.pullRefreshView.onRefreshComplete();
        }
    }
}
