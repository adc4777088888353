package com.example.xiaozuo_android.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Same list-backed paging as FragmentListPagerAdapter, on another base class.
 */
public final class FragmentListStatePagerAdapter extends android.support.v4.app.t {

	private List <Fragment> fragments;
	public FragmentListStatePagerAdapter(android.support.v4.app.l fm, List <Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}


}
