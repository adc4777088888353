/*
 * Records a tapped schedule cell as the adapter's selection and redraws so only that cell shows a
 * selected icon. It then reports the row and column to the listener, which already finds the new
 * selection stored.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

/**
 * 预约时间点击监听器
 * 
 * 
 */
final class HoursCellClickListener implements View.OnClickListener {

	private int row;
	private int column;
	
	private HoursAdapter adapter;
	
	HoursCellClickListener(HoursAdapter adapter, int row, int column) {
		this.adapter = adapter;
		this.row = row;
		this.column = column;
	}
	
	@Override
	public void onClick(View v) {
		adapter.selectedRow = row;
		adapter.selectedColumn = column;
		adapter.notifyDataSetChanged();
		if (adapter.listener != null) {
			adapter.listener.onCellClick(row, column);
		}
	}

}
