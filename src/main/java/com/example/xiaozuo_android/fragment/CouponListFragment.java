/*
 * Paged pull-to-refresh coupon list whose tab comes from the "flag" argument read in onCreate. On
 * first visibility it shows a loading dialog and calls loadData, which starts a loader with
 * CouponListLoaderCallbacks when flag is set, or ends loading at once when it is -1. The callbacks
 * write items, adapter and listView, which are package-visible.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.CouponListAdapter;
import com.example.xiaozuo_android.bean.CouponListObject.ListItem;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public final class CouponListFragment extends PagedListFragment {
    /**
     * Passed to CouponListTask and to the adapter as its selected tab; -1 means the argument was
     * absent.
     */
    int flag = -1;
    List<ListItem> items;
    CouponListAdapter adapter;
    private Bundle arguments;

    public static CouponListFragment newInstance(Bundle args) {
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    PullToRefreshListView listView;

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        LoadingDialogUtil.showLoading(getSafeContext());
        
        loadData();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        // initLoader reuses a live loader with the same id, and the callbacks destroy it after
        // each result, so every call here starts a fresh load for the current page.
        if (flag != -1)
            getLoaderManager().initLoader(R.id.loader_id_my_coupon_List, null, new CouponListLoaderCallbacks(this));
        else
            finishLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_coupon, null);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.coupon_pulltorefreshlistview);
        setPullView(listView);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // A missing bundle or key leaves flag at -1, so loadData only ends loading.
        if (arguments != null) {
            flag = arguments.getInt("flag", -1);
        }

    }

}
