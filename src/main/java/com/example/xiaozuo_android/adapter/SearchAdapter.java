/*
 * Shows search results as rows with a title and a trimmed description, inflating adapter_search
 * for new rows and looking up both TextViews on every bind. The list passed in is used directly as
 * the data, so getCount and getItem need it non-null.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.SearchObject;

import java.util.List;

/** 筛选搜索Adapter */
public final class SearchAdapter extends ListBaseAdapter {

	/** 搜索条件请求参数 */
	private List<SearchObject> searchList;

	public SearchAdapter(Context context, List<SearchObject> searchList) {
		super(context);
		this.searchList = searchList;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.adapter_search, null);
	}

	@Override
	public void bindView(Object datas, int position, View convertView) {
		SearchObject object = (SearchObject) datas;
		TextView titleTextView = (TextView) convertView
				.findViewById(R.id.search_content_title);
		TextView descTextView = (TextView) convertView
				.findViewById(R.id.search_content_desc);
		titleTextView.setText(object.getTitle());
		// Each item's description must be non-null, since it is trimmed before display.
		descTextView.setText(object.getDesc().trim());
	}

	@Override
	public int getCount() {
		return searchList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
}
