/*
 * Keeps the search clear button in step with the search box, and runs SearchActivity.search after
 * every change that leaves text in it.
 */
package com.example.xiaozuo_android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	private SearchActivity activity;
	
	private View clearButton;
	
	/**
	 * 
	 * @param button 清空按钮
	 */
	public SearchTextWatcher(SearchActivity searchActivity,View button){
		activity = searchActivity;
		clearButton = button;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
			activity.search();
		} else {
			clearButton.setVisibility(View.GONE);
			if (activity.results != null) {
				activity.results.clear();
				activity.countText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,int count) {
		
	}

}
