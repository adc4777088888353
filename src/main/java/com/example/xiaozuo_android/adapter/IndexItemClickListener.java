/*
 * Handles a tap on one index slot by passing the captured item to the adapter's item callback,
 * which is read at click time; nothing happens while no callback is set.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

import com.example.xiaozuo_android.bean.IndexDetailObject;

final class IndexItemClickListener implements View.OnClickListener {
	private IndexDetailAdapter adapter;
	private IndexDetailObject item;
	private int position;

	IndexItemClickListener(IndexDetailAdapter adapter,
			IndexDetailObject item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(item);
		}
	}
}
