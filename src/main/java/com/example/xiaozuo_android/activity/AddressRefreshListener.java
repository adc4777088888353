/*
 * Routes pull gestures on the address list to AddressActivity: pulling down reloads the addresses
 * through loadAddresses, and pulling up does nothing.
 */
package com.example.xiaozuo_android.activity;

import android.widget.ListView;

/**
 * 地址加载回调
 */
final class AddressRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    AddressRefreshListener(AddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        activity.loadAddresses();
    }

    @Override
    public final void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // Do nothing.
    }

    /**
     * Kept for the listener's whole lifetime, so every pull-down calls back into the same
     * activity.
     */
    private AddressActivity activity;
}
