package com.example.xiaozuo_android.fragment;

import android.os.Handler;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseFragment;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.i;
import com.handmark.pulltorefresh.library.j;

/**
 * Base class for paged pull-to-refresh lists. page starts at 1. maxPage stays -1 until a positive
 * total is reported, and until then no further page loads.
 */
public class PagedListFragment extends BaseFragment implements j {

    private i pullMode;
    e<?> pullRefreshView;
    private Object loadLock;
    private int page;
    private boolean loading;
    private int maxPage;

    public PagedListFragment() {
        pullMode = i.BOTH;
        page = 1;
        maxPage = -1;
        loading = false;
        loadLock = new Object();
    }

    /**
     * The loading flag stops a second pull from starting another load until finishLoading clears
     * it. When a check fails, finishLoading still runs so the pull indicator is reset.
     */
    private void loadIfReady() {
        if (AppUtil.checkNetwork(getSafeContext()) && h() && !loading) {
            loading = true;
            loadData();
            return;
        }
        finishLoading();
    }

    public final int getPage() {
        return page;
    }

    protected final void resetPage() {
        page = 1;
    }

    protected final void stopRefreshing() {
        if (pullRefreshView != null) {
            pullRefreshView.a(i.PULL_FROM_START);
        }
        pullRefreshView.p();
    }

    protected final void finishLoading() {
        LoadingDialogUtil.dismissLoading();
        loading = false;
        // The refresh view is completed 800 ms later, not immediately.
        new Handler().postDelayed(new RefreshCompleteRunnable(this), 800);
    }

    public void loadData() {
    }

    protected final void setPullView(e<?> pullView) {
        setPullView(pullView, pullMode);
    }

    protected final void setPullView(e<?> pullView, i mode) {
        if (pullView != null) {
            pullRefreshView = pullView;
            pullMode = mode;
            pullRefreshView.b(i.BOTH);
            pullRefreshView.a((j) this);
        }
    }

    @Override
    public final void a_() {
        synchronized (loadLock) {
            // Going back to page 1 makes the bind methods clear the old rows.
            page = 1;
            loadIfReady();
        }
    }

    /**
     * Non-positive totals are ignored, so the previous limit is kept.
     */
    protected final void setMaxPage(int maxPage) {
        if (maxPage > 0) {
            this.maxPage = maxPage;
        }
    }

    @Override
    public final void b_() {
        // Example: with maxPage 3, page 2 advances to 3 and loads, while page 3 shows the
        // all-loaded toast. page is advanced before loading, so getPage() returns the requested
        // page.
        if (maxPage > page) {
            synchronized (loadLock) {
                page += 1;
                loadIfReady();
            }
            return;
        }
        ToastUtil.showToast(d(), R.string.toast_loadmore_all);
        if (pullRefreshView != null) {
            pullRefreshView.o();
        }
    }
}
