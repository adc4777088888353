/*
 * Shows the user's service orders in four tabs: a horizontal navigation strip above a ViewPager of
 * four ServiceOrderListFragment pages, created with the arguments 1 to 4. selectItem keeps the
 * strip scroll, the highlighted tab, the pager page and currentItem in step. It is called for
 * strip clicks and at start-up, and a page-change listener that receives this activity is also
 * registered. currentItem survives recreation through the saved state. A child result with code
 * 111 makes every page refresh.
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
import com.example.xiaozuo_android.fragment.ServiceOrderListFragment;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.view.NavigationHorizontalScrollView;
import com.example.xiaozuo_android.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrdetListActivity extends BaseActivity implements
		OnItemClickListener {

	private RelativeLayout headerLayout;
	private NavigationHorizontalScrollView navScrollView;
	private ViewPager contentPager;
	private FragmentListStatePagerAdapter pagerAdapter;

	private ShoppingNavAdapter navAdapter;
	/**
	 * Index of the shown tab, 0 to 3. It defaults to the first tab.
	 */
	private int currentItem = 0;

	/**
	 * 初始化界面组件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved tab is read back before the views exist, and selectItem applies it later in
		// onCreate.
		if (savedInstanceState != null) {
			currentItem = savedInstanceState.getInt("currentItem", currentItem);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service_order_list);

		headerLayout = (RelativeLayout) findViewById(R.id.include_header);

		navScrollView = (NavigationHorizontalScrollView) findViewById(R.id.service_order_nav_navscrollview);
		contentPager = (ViewPager) findViewById(R.id.service_order_content_viewpager);
		contentPager.setOnPageChangeListener(new ServiceOrderPageListener(this));

		navScrollView.setOnItemClickListener(this);

		/**
		 * 顶部导航标签
		 */
		String[] orderTabs = getResources().getStringArray(
				R.array.my_order);
		List<String> data = new ArrayList<String>();
		// Copies the tab titles from the string array into a list for the adapter.
		for (String s : orderTabs) {
			data.add(s);
		}

		navAdapter = new ShoppingNavAdapter(this, data);
		// Four tabs, matching the four fragments added below.
		navAdapter.setTabCount(4);
		navScrollView.setAdapter(navAdapter);

		List<Fragment> fragments = new ArrayList<Fragment>();
		// Fragment arguments 1 to 4 map to pager positions 0 to 3 in the order they are added to
		// the list.
		ServiceOrderListFragment pay = ServiceOrderListFragment.newInstance(1);
		ServiceOrderListFragment toServe = ServiceOrderListFragment
				.newInstance(2);
		ServiceOrderListFragment done = ServiceOrderListFragment.newInstance(3);
		ServiceOrderListFragment comment = ServiceOrderListFragment
				.newInstance(4);

		fragments.add(pay);
		fragments.add(toServe);
		fragments.add(done);
		fragments.add(comment);

		pagerAdapter = new FragmentListStatePagerAdapter(getSupportFragmentManager(), fragments);
		contentPager.setAdapter(pagerAdapter);
		// A limit equal to the page count keeps all four pages alive, not only the neighbours of
		// the current one.
		contentPager.setOffscreenPageLimit(fragments.size());

		// Runs after both adapters are set, so the restored or default tab is highlighted and
		// shown.
		selectItem(currentItem);

		HeaderBarUtil.setHeaderTitleRes(this, headerLayout,
				R.string.my_order_product);
		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
	}

	@Override
	public void onItemClick(int position) {
		selectItem(position);

	}

	/**
	 * 选择内容
	 */
	void selectItem(int pos) {
		// The null checks let selectItem run safely even if a view or adapter has not been set up.
		if (navScrollView != null) {
			navScrollView.scrollToItem(pos);
		}
		if (navAdapter != null) {
			navAdapter.setSelectedPosition(pos);
		}
		if (contentPager != null) {
			// false switches to the page without the sliding animation.
			contentPager.setCurrentItem(pos, false);
		}
		currentItem = pos;
	}

	// 更新所有界面
	public final void refreshFragments() {
		((ServiceOrderListFragment) pagerAdapter.getItem(0)).refresh();
		((ServiceOrderListFragment) pagerAdapter.getItem(1)).refresh();
		((ServiceOrderListFragment) pagerAdapter.getItem(2)).refresh();
		((ServiceOrderListFragment) pagerAdapter.getItem(3)).refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 111 refreshes the lists; any other code is ignored.
		if (resultCode == 111) {
			refreshFragments();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the read at the start of onCreate, using the same "currentItem" key.
		outState.putInt("currentItem", currentItem);
	}
}
