/*
 * Handles a click on one calendar cell by row and column. Without a day listener it does nothing;
 * otherwise it moves the selection first, then reports the day.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

final class DayClickListener implements View.OnClickListener {

	private CalendarAdapter calendar;

	private int row, column;

	DayClickListener(CalendarAdapter calendar, int row, int column) {
		this.calendar = calendar;
		this.row = row;
		this.column = column;
	}

	@Override
	public final void onClick(View v) {
		if (calendar.listener != null) {
			calendar.setSelection(row, column);
			calendar.listener.onDaySelected(row, column);
		}
	}
}
