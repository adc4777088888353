/*
 * Lays out a row of navigation titles. Each cell is at least a 1/tabCount share of the screen
 * width, and the selected cell shows the select text colour and a filled background bar of the
 * same width. setSelectedPosition stores the choice and refreshes the list, so a change of
 * selection redraws every bound cell.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public final class ShoppingNavAdapter extends ListBaseAdapter {
	private List<String> titles;
	/**
	 * Starts at 0, so the first title is selected until setSelectedPosition is called.
	 */
	private int selectedPosition;
	/**
	 * Must not be 0, because bindView divides the screen width by it; setTabCount does not refresh
	 * rows.
	 */
	private int tabCount = 4;

	public ShoppingNavAdapter(Context context, List<String> titles) {
		super(context);
		this.titles = titles;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		ShoppingNavViewHolder holder = new ShoppingNavViewHolder();
		View convertView = inflater.inflate(R.layout.adapter_shopping_nav, null);
		holder.titleView = (TextView) convertView.findViewById(R.id.shopping_nav_tv_title);
		holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.shopping_nav_llayout_bg);
		convertView.setTag(holder);
		return convertView;
	}
	
	public void setTabCount(int count) {
		this.tabCount = count;
	}

	@Override
	public void bindView(Object itemData, int position, View convertView) {
		String title = (String) itemData;
		ShoppingNavViewHolder holder = (ShoppingNavViewHolder) convertView.getTag();
		
		title = title == null ? "" : title;
		holder.titleView.setText(title);
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
		// The cell width is the larger of the measured title width and the screen share. With a
		// 1080px screen and 4 tabs the share is 270, so a 200px title gets 270 and a 300px title
		// keeps 300.
		int titleWidth = AppUtil.measureView(holder.titleView)[0];
		titleParams.width = titleWidth;
		Display display = AppUtil.getDisplay(getContext());
		int width = display.getWidth() / tabCount;
		if (width > titleWidth) {
			titleParams.width = width;
		}
		
		if (selectedPosition == position) {
			holder.titleView.setTextColor(getContext().getResources().getColor(R.color.shopping_titlebar_txt_select));
		} else {
			holder.titleView.setTextColor(getContext().getResources().getColor(R.color.shopping_titlebar_txt_normal));
		}
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
		lp.width = titleParams.width;
		holder.backgroundLayout.setLayoutParams(lp);
		if (selectedPosition == position) {
			holder.backgroundLayout.setBackgroundColor(getContext().getResources().getColor(R.color.shopping_titlebar_txt_select));
		} else {
			holder.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
