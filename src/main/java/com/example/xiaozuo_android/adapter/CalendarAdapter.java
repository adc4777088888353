/*
 * Binds a list whose rows are weeks of calendar days, filling one child cell of each inflated row
 * per day. A day's state picks its text color and background drawable, and decides whether the
 * cell can be clicked. A click on a selectable cell goes to DayClickListener, which stores the row
 * and column with setSelection and then calls the OnDaySelectedListener. The selection is held as
 * a row index plus a cell index, and any change redraws all rows so the selected drawable moves.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.CalendarAdapterObject;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public final class CalendarAdapter extends ListBaseAdapter {
	
	private List<List<CalendarAdapterObject>> days;
	/**
	 * selectedPosition is the row and selectedChild the cell in it; -1 in both means nothing is
	 * selected. A cellSize of 0 leaves cell heights as the layout sets them.
	 */
	private int selectedPosition = -1, selectedChild = -1, cellSize = 0;
	OnDaySelectedListener listener;

	public CalendarAdapter(Context context, List<List<CalendarAdapterObject>> days) {
		super(context);
		this.days = days;
		// The display width less 8 pixels is split into seven columns with integer division; e.g.
		// a width of 728 gives (728 - 8) / 7 = 102, used as each cell's height.
		cellSize = (AppUtil.getDisplay(getContext()).getWidth() - 8) / 7;
	}

	final void setSelection(int position, int child) {
		// The redraw happens only when the row or cell really changes, so clicking the already
		// selected cell does not redraw.
		if (position != selectedPosition || child != selectedChild) {
			selectedPosition = position;
			selectedChild = child;
			notifyDataSetChanged();
		}
	}

	@Override
	public final View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.adapter_date_service_calendar, null);
	}

	public final void setListener(OnDaySelectedListener listener) {
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void bindView(Object item, final int position ,View layout) {
		// A row shows only when its layout is a LinearLayout with exactly as many children as the
		// week has days; otherwise it is hidden. Each child must be a RelativeLayout holding the
		// day text and background image.
		List<CalendarAdapterObject> week = (List<CalendarAdapterObject>) item;
		int childcount = 0;
		if (layout instanceof LinearLayout) {
			childcount = ((LinearLayout) layout).getChildCount();
		}
		if (week == null || week.size() != childcount) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			for (int i = 0; i < childcount; i++) {
				RelativeLayout rel = null;
				if (layout instanceof LinearLayout) {
					rel = (RelativeLayout) ((LinearLayout) layout).getChildAt(i);
				}
				TextView content = (TextView) rel.findViewById(R.id.calendar_content);
				ImageView imageview = (ImageView) rel.findViewById(R.id.calendar_bg);
				
				 
				if(cellSize != 0){
					LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) rel.getLayoutParams();
					params.height = cellSize;
					rel.setLayoutParams(params);
				}
				final CalendarAdapterObject day = week.get(i);
				// 如果文本或者背景为空则跳过本次循环
				if (content == null || imageview == null || day == null) {
					continue;
				}
				content.setText(day.getDay());
				// State 0 greys the text and hides the background; states 1 to 3 show the selected
				// drawable only when both stored indices match this row and cell. Any other state
				// keeps the look the recycled view already had.
				switch (day.getState()) {
				// 不可选的日期
				case 0:
					imageview.setVisibility(View.GONE);
					content.setTextColor(Color.parseColor("#999999"));
					break;
				// 可约
				case 1:
					imageview.setVisibility(View.VISIBLE);
					if (selectedChild == i && selectedPosition == position) {
						imageview.setBackgroundResource(R.drawable.calendar_free_select);
					} else {
						imageview.setBackgroundResource(R.drawable.calendar_free);
					}
					content.setTextColor(Color.WHITE);
					break;
				// 已预定
				case 2:
					imageview.setVisibility(View.VISIBLE);
					if (selectedChild == i && selectedPosition == position) {
						imageview.setBackgroundResource(R.drawable.calendar_busy_select);
					} else {
						imageview.setBackgroundResource(R.drawable.calendar_busy);
					}
					content.setTextColor(Color.WHITE);
					break;
				// 假期
				case 3:
					imageview.setVisibility(View.VISIBLE);
					if (selectedChild == i && selectedPosition == position) {
						imageview.setBackgroundResource(R.drawable.calendar_holiday_select);
					} else {
						imageview.setBackgroundResource(R.drawable.calendar_holiday);
					}
					content.setTextColor(Color.WHITE);
					break;
				default:
					break;
				}
				
				
				// The listener is cleared for state 0 because row views are recycled and may still
				// carry the listener of an earlier selectable day.
				if(day.getState() != 0){
					rel.setOnClickListener(new DayClickListener(this,position,i));
				} else {
					rel.setOnClickListener(null);
				}
			}

		}

	}

	public final void clearSelection() {
		// This takes the same path as a click, so a redraw happens only if something was selected.
		this.setSelection(-1,-1);
	}

	@Override
	public final int getCount() {
		return days == null ? 0 : days.size();
	}

	@Override
	public final Object getItem(int position) {

		return days == null ? null : days.get(position);
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

}
