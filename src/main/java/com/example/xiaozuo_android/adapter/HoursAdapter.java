/*
 * Shows a schedule grid with two cells per row, taken from rows of HoursObject.HoursItem that the
 * caller has already grouped. Each cell shows its hour as "HH:00" and an icon chosen by the item's
 * type, using a selected variant for the cell matching selectedRow and selectedColumn. Those two
 * fields are shared with HoursCellClickListener, which sets them on a tap and redraws;
 * clearSelection resets them to -1, which matches no cell.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HoursObject;

import java.util.List;

/**
 * 发型师个人中心 交易信息里预约日程 Adapter
 * 
 * 
 */
public final class HoursAdapter extends ListBaseAdapter {

	// 预约日程列表
	private List<List<HoursObject.HoursItem>> items;
	// 预约日程点击监听器
	OnHoursCellClickListener listener;
	// 被选中的列
	int selectedColumn = -1;
	// 被选中的行
	int selectedRow = -1;

	/**
	 * 发型师个人中心 交易信息里预约日程 Adapter的构造方法
	 * 
	 * @param context 上下文
	 * @param items 预约数据列表
	 */
	public HoursAdapter(Context context, List<List<HoursObject.HoursItem>> items) {
		super(context);
		// The list is held by reference; each inner list should have one or two items, since
		// bindView reads row.get(0) without a size check.
		this.items = items;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.adapter_hours_list, null);
		return view;
	}

	@Override
	public void bindView(Object item, final int position, View view) {
		List<HoursObject.HoursItem> row = (List<HoursObject.HoursItem>) item;

		// 发型师 预约时间 文本1
		TextView textView1 = (TextView) view.findViewById(R.id.first_tv);

		// 发型师 预约时间 文本 2
		TextView textView2 = (TextView) view.findViewById(R.id.second_tv);

		// 发型师 预约时间 图标1
		ImageView image1 = (ImageView) view.findViewById(R.id.first_iv);

		// 发型师 预约时间 图标2
		ImageView image2 = (ImageView) view.findViewById(R.id.second_iv);

		// 发型师 预约时间 布局1
		LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.first_layout);

		// 发型师 预约时间 布局 2
		LinearLayout layout2 = (LinearLayout) view
				.findViewById(R.id.second_layout);

		if (row != null) {
			HoursObject.HoursItem item1 = row.get(0);
			HoursObject.HoursItem item2 = null;
			// A one-item row hides the second cell with INVISIBLE and leaves item2 null so that
			// cell is not bound; with two or more items only the second is used.
			if (row.size() == 1) {
				layout2.setVisibility(View.INVISIBLE);
			} else {
				layout2.setVisibility(View.VISIBLE);
				item2 = row.get(1);
			}

			if (item1 != null) {
				setTimeText(item1, textView1);
				setCellBackground(item1, image1, position, 0);
				// The handler goes on the whole cell layout, with the adapter position as the row
				// index and 0 or 1 as the column.
				setCellClickListener(layout1, position, 0);
			}
			if (item2 != null) {
				setTimeText(item2, textView2);
				setCellBackground(item2, image2, position, 1);
				setCellClickListener(layout2, position, 1);
			}
		}
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener 监听器
	 */
	public void setListener(OnHoursCellClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 清除选择的日期
	 */
	public void clearSelection() {
		// -1 never equals a real row or column, so after the redraw no cell shows a selected icon.
		this.selectedColumn = -1;
		this.selectedRow = -1;
		this.notifyDataSetChanged();
	}

	/**
	 * 创建点击监听器
	 * 
	 * @param view 点击的视图
	 * @param row 行号
	 * @param column 列号
	 */
	private void setCellClickListener(View view, final int row, final int column) {
		view.setOnClickListener(new HoursCellClickListener(this, row, column));
	}

	/**
	 * 根据预约类型设置对应的图标
	 * 
	 * @param item 预约数据子项
	 * @param image 图标 ImageView对象
	 * @param row 行号
	 * @param column 列号
	 */
	private void setCellBackground(HoursObject.HoursItem item, ImageView image,
			int row, int column) {
		// Types 1, 2 and 3 each have a normal and a selected drawable; any other type leaves the
		// background unchanged.
		switch (item.getExt_type()) {
		case 1:
			if (row == selectedRow && column == selectedColumn) {
				image.setBackgroundResource(R.drawable.calendar_free_select);
			} else {
				image.setBackgroundResource(R.drawable.calendar_free);
			}
			break;
		case 2:
			if (row == selectedRow && column == selectedColumn) {
				image.setBackgroundResource(R.drawable.calendar_busy_select);
			} else {
				image.setBackgroundResource(R.drawable.calendar_busy);
			}
			break;
		case 3:
			if (row == selectedRow && column == selectedColumn) {
				image.setBackgroundResource(R.drawable.calendar_holiday_select);
			} else {
				image.setBackgroundResource(R.drawable.calendar_holiday);
			}
			break;
		}
	}

	/**
	 * 设置预约时间
	 * 
	 * @param item 预约数据其中的一个子项
	 * @param textView 文本
	 */
	private static void setTimeText(HoursObject.HoursItem item, TextView textView) {
		String s = String.valueOf(item.getSubscribetimes());
		
		// 如果是1位数，前面加0
		if (s.length() == 1) {
			// One-digit hours get a leading zero: 9 gives "09:00", while 14 gives "14:00".
			s = "0" + s;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(s);
		sb.append(":00");
		textView.setText(sb.toString());
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return items == null ? null : items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}
