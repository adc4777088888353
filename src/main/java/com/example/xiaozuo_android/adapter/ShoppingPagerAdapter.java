/*
 * Supplies the shopping pager with one fragment per tab, choosing the fragment type from the tab's
 * numeric tag and caching it under that tag, so a later request for the same tag returns the same
 * instance.
 */
package com.example.xiaozuo_android.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.bean.ShoppingTabInfo;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.fragment.ProductFragment;
import com.example.xiaozuo_android.fragment.ShoppingHairdresserFragment;
import com.example.xiaozuo_android.fragment.ShoppingIndexFragment;
import com.example.xiaozuo_android.fragment.ShoppingStoreFragment;

import java.util.Hashtable;
import java.util.List;

public final class ShoppingPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private Hashtable<String, Fragment> fragmentCache = new Hashtable<String, Fragment>();
	private List<ShoppingTabInfo> tabs;

	public ShoppingPagerAdapter(android.support.v4.app.FragmentManager fm, List<ShoppingTabInfo> tabs) {
		super(fm);
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (tabs.size() > position) {
			String type = tabs.get(position).tag + "";
			// The cache is keyed by tag, not by position, so two tabs with the same tag share one
			// fragment.
			if (fragmentCache.containsKey(type)) {
				fragment = fragmentCache.get(type);
				return fragment;
			}
		}
		// Tags 1 to 4 map to the index, hairdresser (date type with an empty order model), store
		// and product fragments.
		switch (tabs.get(position).tag) {
		case 1:
			fragment = new ShoppingIndexFragment();
			break;
		case 2:
			ServiceOrderPassModel model = new ServiceOrderPassModel();
			fragment = ShoppingHairdresserFragment
					.newInstance(model, DateFragment.TYPE_DATE);
			break;
		case 3:
			fragment = new ShoppingStoreFragment();
			break;
		case 4:
			fragment = new ProductFragment();
			break;
		default:
			break;
		}
		fragmentCache.put(tabs.get(position).tag + "", fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public int getCount() {
		return tabs.size();
	}

}
