/*
 * Shows product orders in four tabbed pages, each an OrderListFragment built with a status value
 * from 1 to 4. selectTab keeps a horizontal nav strip and a ViewPager in step, and both the nav
 * click callback and onCreate call it. currentItem records the selected tab so onSaveInstanceState
 * can keep it across recreation. When a started screen returns result code 111, every page is told
 * to refresh.
 */
package com.example.xiaozuo_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.FragmentListStatePagerAdapter;
import com.example.xiaozuo_android.adapter.ShoppingNavAdapter;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.fragment.OrderListFragment;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.view.NavigationHorizontalScrollView;
import com.example.xiaozuo_android.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品相关的订单列表
 */
public class ProductOrderListActivity extends BaseActivity implements OnItemClickListener {
    /**
     * 头部
     */
    private RelativeLayout headerLayout;
    /**
     * 导航
     */
    private NavigationHorizontalScrollView navScroll;
    /**
     * 内容
     */
    private ViewPager pager;
    /**
     * 当前页面
     */
    private int currentItem = 0;
    /**
     * 导航适配器
     */
    private ShoppingNavAdapter navAdapter;

    /**
     * 分页适配器
     */
    private FragmentListStatePagerAdapter pagerAdapter;

    /**
     * 选中内容
     *
     * @param item
     */
    void selectTab(int item) {
        // Each target is null-checked, so the call does nothing harmful before the views or
        // adapters exist; the pager jumps without animation.
        if (navScroll != null) {
            navScroll.scrollToItem(item);
        }
        if (navAdapter != null) {
            navAdapter.setSelectedPosition(item);
        }
        if (pager != null) {
            pager.setCurrentItem(item, false);
        }
        // Stored last so onSaveInstanceState saves the tab that was actually selected.
        currentItem = item;
    }

    @Override
    public void onItemClick(final int index) {
        selectTab(index);
    }

    /**
     * 刷新fragment.
     */
    public final void refreshFragments() {
        // Positions 0 to 3 follow the order in which onCreate adds the fragments, and the cast
        // holds because every page built there is an OrderListFragment.
        OrderListFragment fragment;
        fragment = (OrderListFragment) pagerAdapter.getItem(0);
        fragment.refresh();
        fragment = (OrderListFragment) pagerAdapter.getItem(1);
        fragment.refresh();
        fragment = (OrderListFragment) pagerAdapter.getItem(2);
        fragment.refresh();
        fragment = (OrderListFragment) pagerAdapter.getItem(3);
        fragment.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 111 from a started screen refreshes all four lists; any other result is
        // ignored.
        if (resultCode == 111) {
            // 刷新各fragment.
            refreshFragments();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 获取参数.
        if (savedInstanceState != null) {
            // Read before super.onCreate so the restored tab is ready when selectTab runs after
            // the adapter is set; the default of 0 stays when the key is absent.
            currentItem = savedInstanceState.getInt("currentItem", currentItem);
        }
        super.onCreate(savedInstanceState);
        // 显示布局
        setContentView(R.layout.activity_my_product_order_list);

        // 获取UI
        headerLayout = (RelativeLayout) this.findViewById(R.id.include_header);
        navScroll = (NavigationHorizontalScrollView) this.findViewById(R.id.product_order_nav_navscrollview);
        pager = (ViewPager) this.findViewById(R.id.product_order_content_viewpager);

        // 设置监听.
        pager.setOnPageChangeListener(new ProductOrderPageListener(this));
        navScroll.setOnItemClickListener(this);

        // 筛选Title
        String[] titles = getResources().getStringArray(R.array.my_product_order);
        // The titles are copied into a list for the adapter, and the tab count follows the array
        // length, not the number of fragments.
        List<String> navTitles = new ArrayList<String>();
        for (String str : titles) {
            navTitles.add(str);
        }

        // NAV适配器
        navAdapter = new ShoppingNavAdapter(this, navTitles);
        navAdapter.setTabCount(navTitles.size());
        navScroll.setAdapter(navAdapter);

        // ViewPage适配器
        Fragment pay = OrderListFragment.newInstance(1);
        Fragment comment = OrderListFragment.newInstance(2);
        Fragment done = OrderListFragment.newInstance(3);
        Fragment cancelled = OrderListFragment.newInstance(4);
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(pay);
        fragments.add(comment);
        fragments.add(done);
        fragments.add(cancelled);
        pagerAdapter = new FragmentListStatePagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // With an offscreen limit equal to the fragment count, all four pages stay alive, so
        // switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(fragments.size());

        // 选中当前页（需要在适配器设置之后）
        selectTab(currentItem);

        // 头部 - title
        HeaderBarUtil.setHeaderTitleRes(this, headerLayout, R.string.my_order_product);
        // 头部 - back
        HeaderBarUtil.setHeaderBack(this, headerLayout, true);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate under the same "currentItem" key.
        outState.putInt("currentItem", currentItem);
    }
}
