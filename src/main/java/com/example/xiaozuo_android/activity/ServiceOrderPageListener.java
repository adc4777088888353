package com.example.xiaozuo_android.activity;

/**
 * 服务预约内容切换
 */
final class ServiceOrderPageListener implements android.support.v4.view.T {
    ServiceOrderPageListener(ServiceOrdetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        ServiceOrdetListActivity.selectItemFromPager(activity, position);
    }

    private ServiceOrdetListActivity activity;
}
