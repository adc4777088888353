/*
 * Loader callbacks for search. onCreateLoader builds a SearchRequest for page 1 from the type and
 * keyword in the Bundle. onLoadFinished puts the results into SearchActivity's list with a count
 * line, or shows a toast when the reply fails.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.SearchAdapter;
import com.example.xiaozuo_android.bean.SearchObject;
import com.example.xiaozuo_android.loader.SearchRequest;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

final class SearchCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	private SearchActivity activity;
	
	SearchCallbacks(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public final android.support.v4.content.Loader<List<SearchObject>> onCreateLoader(int id, Bundle bundle) {
		// The Bundle must be non-null and carry "type" and "keyword"; a missing int reads as 0.
		int type = bundle.getInt("type");
		String keyword = bundle.getString("keyword");
		return new SearchRequest(activity, type, keyword, 1);
	}

	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		@SuppressWarnings("unchecked")
		List<SearchObject> results = (List<SearchObject>) data;
		SearchRequest request = (SearchRequest) loader;
		
		int count = 0;
		if(request.getStatus() != null){
			if(request.getStatus().isFlag()){
				// A successful reply with a null list still replaces the results with an empty
				// list, so the count line shows 0 instead of keeping the previous results.
				if(results != null){
					activity.results = results;
					count = results.size();
				}else{
					activity.results = new ArrayList<SearchObject>();
				}
				
				// A new adapter is built for every successful search rather than updating the old
				// one.
				activity.resultAdapter = new SearchAdapter(activity, activity.results);
				activity.resultList.setAdapter(activity.resultAdapter);
				activity.countText.setVisibility(View.VISIBLE);
				activity.countText.setText(activity.getResources().getString(R.string.search_count_desc, count+""));
			}else{
				ToastUtil.showToast(activity, request.getStatus().getMsg());
			}
		}else{
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		// Destroying the loader makes the next initLoader with this id create a fresh request
		// instead of returning this finished one.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(android.support.v4.content.Loader loader) {
	}
}
