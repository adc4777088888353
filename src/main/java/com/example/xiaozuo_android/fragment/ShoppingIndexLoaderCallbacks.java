/*
 * Loads the home screen data with a ShoppingIndexTask and spreads it over ShoppingIndexFragment.
 * On success the recommend list becomes BannerInfo items shown in the banner, and the detail list
 * gets a new IndexDetailAdapter on the list view; failures show a toast. Every path ends the
 * fragment's loading state and destroys the loader, so each loadData call runs a new task.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.IndexDetailAdapter;
import com.example.xiaozuo_android.bean.BannerInfo;
import com.example.xiaozuo_android.bean.ShoppingIndexObject;
import com.example.xiaozuo_android.loader.ShoppingIndexTask;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;

final class ShoppingIndexLoaderCallbacks implements
		LoaderCallbacks {
	private ShoppingIndexFragment fragment;

	ShoppingIndexLoaderCallbacks(ShoppingIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader<ShoppingIndexObject> onCreateLoader(int id, Bundle args) {
		return new ShoppingIndexTask(fragment.getActivity());
	}

	@Override
	public void onLoadFinished(Loader loader,
			Object data) {
		ShoppingIndexObject result = (ShoppingIndexObject) data;
		ShoppingIndexTask task = (ShoppingIndexTask) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				// A successful reply with no body ends the load here without touching the banners or
				// the list.
				if (result == null) {
					fragment.finishLoading();
					fragment.getLoaderManager().destroyLoader(loader.getId());
					return;
				}
				// A missing recommend list leaves the previous banners in place. A present one
				// replaces fragment.banners rather than appending to it.
				if (result.getRecommendList() != null) {
					fragment.banners = new ArrayList<BannerInfo>();
					// Each recommend entry maps name to imageDesc, linkurl to link and mobilepic
					// to imageUrl in list order, so banner i opens the link of entry i.
					for (ShoppingIndexObject.RecommendList recommend : result
							.getRecommendList()) {
						BannerInfo banner = new BannerInfo();
						banner.imageDesc = recommend.getName();
						banner.link = recommend.getLinkurl();
						banner.imageUrl = recommend.getMobilepic();
						fragment.banners.add(banner);
					}
					fragment.bannerView.setBanners(fragment.banners);
					fragment.bannerView.setBannerListener(fragment);
				}
				if (result.getList() != null) {
					// A new adapter replaces the old one on each load, so the list shows only the
					// latest result.
					fragment.adapter = new IndexDetailAdapter(
							fragment.getActivity(), result.getList());
					fragment.adapter.setItemClickListener(fragment);
					fragment.listView.setAdapter(fragment.adapter);
				}
			} else {
				ToastUtil.showToast(fragment.getSafeContext(),
						task.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(fragment.getSafeContext(),
					R.string.getdata_null_error);
		}
		fragment.finishLoading();
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
