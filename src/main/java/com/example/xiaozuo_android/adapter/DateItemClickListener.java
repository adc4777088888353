/*
 * Click handler for one date row that forwards the bound DateListObject to the adapter's listener.
 * The listener is read at click time, so one set after binding still receives the tap, and taps
 * are dropped while none is set.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

import com.example.xiaozuo_android.bean.DateListObject;

final class DateItemClickListener implements View.OnClickListener {

	private DateContentAdapter adapter;
	private DateListObject item;
	private int position;
	
	DateItemClickListener (DateContentAdapter adapter, DateListObject item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if (adapter.listener != null){
			adapter.listener.onServiceSelected(item);
		}
	}

}
