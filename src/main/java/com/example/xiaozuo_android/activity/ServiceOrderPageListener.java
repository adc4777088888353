/*
 * Forwards each ViewPager page selection to ServiceOrdetListActivity.selectItem with the new page
 * index, so the activity's selected item follows swiping.
 */
package com.example.xiaozuo_android.activity;

/**
 * 服务预约内容切换
 */
final class ServiceOrderPageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    ServiceOrderPageListener(ServiceOrdetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.selectItem(position);
    }

    private ServiceOrdetListActivity activity;
}
