/*
 * List adapter for the date page's category tabs: each row shows a TypeObject's name, and the row
 * whose position equals selected is drawn highlighted. setSelected stores the index and calls
 * notifyDataSetChanged so the rows are rebound with the new colours.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.TypeObject;

import java.util.List;

public final class DateTabAdapter extends ListBaseAdapter {

	private List<TypeObject> tabs;
	
	/**
	 * Index of the highlighted tab, 0 by default; it is not checked against the tab count.
	 */
	private int selected = 0;
	
	public DateTabAdapter(Context context, List<TypeObject> data) {
		super(context);
		tabs = data;
	}

	@Override
	public final View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.adapter_date_service_tab, null);
	}

	public final void setSelected(int sel) {
		this.selected = sel;
		this.notifyDataSetChanged();
	}
	

	@Override
	public final void bindView(Object item, int position, View convertView) {
		TypeObject tab = (TypeObject) item;
		TextView tvTitle = (TextView) convertView.findViewById(R.id.date_tab_title);
		// The selected row gets pink text on white; the others get grey text on a fully
		// transparent background (alpha 00).
		if (selected == position) {
			tvTitle.setTextColor(Color.parseColor("#ff64a0"));
			tvTitle.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			tvTitle.setTextColor(Color.parseColor("#8e8e8e"));
			tvTitle.setBackgroundColor(Color.parseColor("#00000000"));
		}
		
		tvTitle.setText(tab.getName() + "");
	}
	
	public final int getSelected() {
		return selected;
	}

	
	@Override
	public final int getCount() {
		return tabs == null ? 0 : tabs.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return tabs == null ? null : tabs.get(arg0);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}
}
