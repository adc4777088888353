package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;
import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.HairdresserWorksAdapter;
import com.example.xiaozuo_android.bean.HairdresserWorksObject;
import com.example.xiaozuo_android.loader.HairdresserWorksTask;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 * Loader callbacks that fetch one page of works and merge it into the fragment's list.
 */
final class HairdresserWorksLoaderCallbacks implements y<List<HairdresserWorksObject>> {
	private HairdresserWorksFragment owner;
	
	HairdresserWorksLoaderCallbacks(HairdresserWorksFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final d<List<HairdresserWorksObject>> a(Bundle arguments) {
		// -1 means there is no hairdresser id. Loading is finished and no request is made.
		if (owner.worksId == -1) {
			owner.finishLoading();
			
			return null;
		} else {
			return new HairdresserWorksTask(owner.getSafeContext(), 
					owner.worksId, owner.getPage());
		}
	}
	
	@Override
	public final void a(d<List<HairdresserWorksObject>> loader, List<HairdresserWorksObject> data) {
		List<HairdresserWorksObject> works = data;

		HairdresserWorksTask request = (HairdresserWorksTask) loader;

		if (request.getResult() != null) {
			if (request.getResult().isFlag()) {
				// A null page leaves the current list and adapter untouched.
				if (works != null) {
					// Page 1, or no list yet, replaces both the list and the adapter. Later pages
					// append to the same list, so the adapter only needs notifying.
					if (owner.worksList == null || owner.getPage() == 1) {
						owner.worksList = works;

						owner.adapter = new HairdresserWorksAdapter(
								owner.getSafeContext(), works);
						owner.listView.a(owner.adapter);
					} else {
						for (HairdresserWorksObject entry : works) {
							owner.worksList.add(entry);
						}

						owner.adapter.notifyDataSetChanged();
					}
				} 
				
				// An empty list after the merge gets the empty placeholder view.
				if (owner.worksList == null || owner.worksList.size() == 0) {
					View view = HeaderBarUtil.createEmptyView(owner.getSafeContext());
					owner.listView.a(view);
				}

				// The max page is updated only on success.
				owner.setMaxPage(request.getMaxPage());
			} else {
				ToastUtil.showToast(owner.getSafeContext(),
						request.getResult().getMsg());
			}
		} else {
			ToastUtil.showToast(owner.getSafeContext(),
					R.string.getdata_null_error);
		}
		
		owner.finishLoading();
		owner.k().a(loader.e());
	}
}
