/*
 * Pages through the given fragment list by position using FragmentStatePagerAdapter, which removes
 * off-screen fragments and keeps their saved state. The list is held by reference, so its size
 * sets the page count.
 */
package com.example.xiaozuo_android.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

public final class FragmentListStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

	private List <Fragment> fragments;
	public FragmentListStatePagerAdapter(android.support.v4.app.FragmentManager fm, List <Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}


}
