package com.example.xiaozuo_android.activity;

import android.widget.ListView;

/**
 * 地址加载回调
 */
final class AddressRefreshListener implements com.handmark.pulltorefresh.library.j<ListView> {
    AddressRefreshListener(AddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a_() {
        activity.loadAddresses();
    }

    @Override
    public final void b_() {
        // Do nothing.
    }

    private AddressActivity activity;
}
