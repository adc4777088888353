/*
 * Keeps the tab bar in step with swiping by passing each newly selected ViewPager page index to
 * ProductOrderListActivity.selectTab.
 */
package com.example.xiaozuo_android.activity;

/**
 * 我的商品订单界面切换监听
 * 
 */
final class ProductOrderPageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

    private ProductOrderListActivity activity;

    ProductOrderPageListener(ProductOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        activity.selectTab(position);
    }
}
