/*
 * Loader callbacks that request one page of comments for the fragment's hairdresser and merge it
 * into the fragment's list. onCreateLoader builds a ReplayListRequest from the hairdresser id and
 * current page. onLoadFinished either replaces or extends owner.comments, shows an empty view when
 * nothing is loaded, records the total page count, and then finishes loading and destroys the
 * loader.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.HairdresserCommentAdapter;
import com.example.xiaozuo_android.bean.HairdresserCommentObject;
import com.example.xiaozuo_android.loader.ReplayListRequest;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

final class HairdresserCommentLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<HairdresserCommentObject>> {
	private HairdresserCommentFragment owner;
	
	HairdresserCommentLoaderCallbacks(HairdresserCommentFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final Loader<List<HairdresserCommentObject>> onCreateLoader(int id, Bundle arguments) {
		// Repeats the fragment's -1 check so a missing id ends loading without a request.
		if (owner.hairdresserId == -1) {
			owner.finishLoading();
			
			return null;
		} else {
			return new ReplayListRequest(owner.getSafeContext(), 
					owner.hairdresserId, owner.getPage());
		}
	}
	
	@Override
	public final void onLoadFinished(Loader<List<HairdresserCommentObject>> loader, List<HairdresserCommentObject> data) {
		List<HairdresserCommentObject> comments = data;

		ReplayListRequest request = (ReplayListRequest) loader;

		if (request.getStatus() != null) {
			if (request.getStatus().isFlag()) {
				if (comments != null) {
					// Page 1, or the first result ever, replaces the list and builds a new
					// adapter. Later pages append to the same list and notify the adapter, so 10
					// rows plus a second page of 10 shows 20 rows.
					if (owner.comments == null || owner.getPage() == 1) {
						owner.comments = comments;

						owner.adapter = new HairdresserCommentAdapter(
								owner.getSafeContext(), comments);
						owner.listView.setAdapter(owner.adapter);
					} else {
						for (HairdresserCommentObject entry : comments) {
							owner.comments.add(entry);
						}

						owner.adapter.notifyDataSetChanged();
					}
				} 
				
				// Also covers a successful response with null data before anything has loaded.
				if (owner.comments == null || owner.comments.size() == 0) {
					View view = HeaderBarUtil.createEmptyView(owner.getSafeContext());
					owner.listView.setEmptyView(view);
				}

				// Only a successful status updates the page limit; failures keep the previous
				// value.
				owner.setMaxPage(request.getTotalPage());
			} else {
				ToastUtil.showToast(owner.getSafeContext(),
						request.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(owner.getSafeContext(),
					R.string.getdata_null_error);
		}
		
		owner.finishLoading();
		// Destroyed so the next page or refresh goes through onCreateLoader with the updated page
		// number.
		owner.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader<List<HairdresserCommentObject>> loader) {
	}
}
