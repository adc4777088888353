package com.example.xiaozuo_android.fragment;

import android.os.Handler;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseFragment;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Base class for paged pull-to-refresh lists. page starts at 1. maxPage stays -1 until a positive
 * total is reported, and until then no further page loads.
 */
public class PagedListFragment extends BaseFragment implements OnRefreshListener2 {

    private Mode pullMode;
    PullToRefreshBase<?> pullRefreshView;
    private Object loadLock;
    private int page;
    private boolean loading;
    private int maxPage;

    public PagedListFragment() {
        pullMode = Mode.BOTH;
        page = 1;
        maxPage = -1;
        loading = false;
        loadLock = new Object();
    }

    /**
     * The loading flag stops a second pull from starting another load until finishLoading clears
     * it. When a check fails, finishLoading still runs so the pull indicator is reset, and false
     * tells the caller that no load started.
     */
    private boolean loadIfReady() {
        if (AppUtil.checkNetwork(getSafeContext()) && isAdded() && !loading) {
            loading = true;
            loadData();
            return true;
        }
        finishLoading();
        return false;
    }

    public final int getPage() {
        return page;
    }

    protected final void resetPage() {
        page = 1;
    }

    protected final void stopRefreshing() {
        if (pullRefreshView != null) {
            // Setting the mode again puts the current mode back at the start, so the refreshing
            // header shows at the top even after a pull from the end.
            pullRefreshView.setMode(Mode.PULL_FROM_START);
            pullRefreshView.setMode(pullMode);
        }
        pullRefreshView.setRefreshing();
    }

    protected final void finishLoading() {
        LoadingDialogUtil.dismissLoading();
        loading = false;
        // The refresh view is completed 800 ms later, not immediately.
        new Handler().postDelayed(new RefreshCompleteRunnable(this), 800);
    }

    public void loadData() {
    }

    protected final void setPullView(PullToRefreshBase<?> pullView) {
        setPullView(pullView, pullMode);
    }

    protected final void setPullView(PullToRefreshBase<?> pullView, Mode mode) {
        if (pullView != null) {
            pullRefreshView = pullView;
            pullMode = mode;
            pullRefreshView.setMode(mode);
            pullRefreshView.setOnRefreshListener(this);
        }
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        synchronized (loadLock) {
            // Going back to page 1 makes the bind methods clear the old rows. Without a load the
            // page stays where it was.
            int lastPage = page;
            page = 1;
            if (!loadIfReady()) {
                page = lastPage;
            }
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
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: with maxPage 3, page 2 advances to 3 and loads, while page 3 shows the
        // all-loaded toast. page is advanced before loading, so getPage() returns the requested
        // page, and goes back when no load starts (offline, or a load still running).
        if (maxPage > page) {
            synchronized (loadLock) {
                page += 1;
                if (!loadIfReady()) {
                    page -= 1;
                }
            }
            return;
        }
        ToastUtil.showToast(getActivity(), R.string.toast_loadmore_all);
        if (pullRefreshView != null) {
            pullRefreshView.onRefreshComplete();
        }
    }
}
