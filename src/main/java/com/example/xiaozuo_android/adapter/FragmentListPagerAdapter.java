/*
 * Serves a fixed list of fragments to a ViewPager: page N is the list's N-th element and the page
 * count is the list size. destroyItem is overridden so that pages leaving view are not torn down.
 */
package com.example.xiaozuo_android.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

public final class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private List<Fragment> fragments;
	
	public FragmentListPagerAdapter(android.support.v4.app.FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 不调用父类实现，页面不被销毁
		;
	}
	@Override
	public int getCount() {
		return fragments.size();
	}

}
