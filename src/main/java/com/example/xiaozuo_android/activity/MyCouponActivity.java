/*
 * Shows three coupon lists in a ViewPager with a horizontal tab strip above it, filled from a
 * string array resource. Tab clicks and page swipes both call selectTab. selectTab moves the
 * strip, marks the selected tab and switches the page. This keeps the strip and the pager on the
 * same index, held in currentTab.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.FragmentListPagerAdapter;
import com.example.xiaozuo_android.adapter.ShoppingNavAdapter;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.fragment.CouponListFragment;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.view.NavigationHorizontalScrollView;
import com.example.xiaozuo_android.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnItemClickListener {

	private RelativeLayout header;
	private NavigationHorizontalScrollView navScrollView;
	private ViewPager contentPager;

	private ShoppingNavAdapter tabAdapter;
	private FragmentListPagerAdapter pagerAdapter;

	/**
	 * Not saved in instance state, so each onCreate starts on the first tab.
	 */
	private int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon_list);
		header = (RelativeLayout) findViewById(R.id.include_header);
		navScrollView = (NavigationHorizontalScrollView) findViewById(R.id.my_coupon_nav_navscrollview);
		contentPager = (ViewPager) findViewById(R.id.my_coupon_content_viewpager);
		contentPager.setOnPageChangeListener(this);
		navScrollView.setOnItemClickListener(this);

		HeaderBarUtil.setHeaderTitleRes(this, header, R.string.my_coupon_title);
		HeaderBarUtil.setHeaderBack(this, header, true);
		//导航栏
		final String[] nav = getResources().getStringArray(R.array.my_coupon_tab);
		List<String> data = new ArrayList<String>();
		for (String item : nav) {
			data.add(item);
		}
		this.tabAdapter = new ShoppingNavAdapter(this, data);
		// The strip shows three tabs, matching the three pages built below. Tab and page positions
		// must line up for a selection to agree in both.
		this.tabAdapter.setTabCount(3);
		navScrollView.setAdapter(this.tabAdapter);
		//内容区域
		List<Integer> list = new ArrayList<Integer>();
		list.add(1);
		list.add(2);
		list.add(3);
		final List<Fragment> fragments = new ArrayList<Fragment>();
		// Each page gets a CouponListFragment whose arguments carry flag 1, 2 or 3, in page order.
		for (Integer flag : list) {
			final Bundle args = new Bundle();
			args.putInt("flag", flag);
			fragments.add(CouponListFragment.newInstance(args));
		}
		this.pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		contentPager.setAdapter(this.pagerAdapter);
		selectTab(currentTab);
	}

	private void selectTab(int position) {
		if (navScrollView != null) {
			navScrollView.scrollToItem(position);
		}
		if (tabAdapter != null) {
			tabAdapter.setSelectedPosition(position);
		}
		if (contentPager != null) {
			// false switches the page without a scroll animation. When called from onPageSelected,
			// the pager is already on this page.
			contentPager.setCurrentItem(position, false);
		}
		currentTab = position;
	}

	/*
	 * @导航切换
	 */
	@Override
	public final void onItemClick(int position) {
		selectTab(position);
	}
	/*
	 * @viewpager切换
	 */
	@Override
	public final void onPageSelected(int position) {
		selectTab(position);
	}

	/**
	 * Scroll progress and scroll state changes are not used; only the settled page matters.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
