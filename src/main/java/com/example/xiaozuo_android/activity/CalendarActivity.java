/*
 * Lets the user pick a booking date from a month grid. buildDays fills dayRows with five or six
 * rows of seven day cells that start on a Monday. markSubscribed then copies each booked day's
 * ext_type into the state of the matching cell, and CalendarAdapter renders dayRows in a ListView
 * with a month header and a shop and service footer. The prev and next buttons shift shownMonth
 * and shownYear, then rebuild, re-mark and refresh in that order. Tapping a cell whose state is 1
 * writes its date into the shared ServiceOrderPassModel and opens HoursActivity.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.CalendarAdapter;
import com.example.xiaozuo_android.adapter.OnDaySelectedListener;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.CalendarAdapterObject;
import com.example.xiaozuo_android.bean.CalendarObject;
import com.example.xiaozuo_android.bean.CalendarObject.EmpdaysubscribesItem;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 服务预约页面-预约日期选择
 * 
 */
public class CalendarActivity extends BaseActivity implements
		OnDaySelectedListener, View.OnClickListener {

	/** 头部布局实体 */
	private RelativeLayout headerLayout;

	/** siwper带的列表头布局 */
	private RelativeLayout headView;

	/** siwper带的列表尾部布局 */
	private RelativeLayout footView;

	/** 列表对象 */
	private ListView calendarList;

	/** 日历标题控件 */
	private TextView titleView;

	/** 门店名称 */
	private TextView footDescView;

	/** 服务名称和技师名称 */
	private TextView footDayView;

	/** 上一月控件 */
	private Button prevMonthButton;

	/** 下一月控件 */
	private Button nextMonthButton;

	/** 月日历显示数据集合 */
	private ArrayList<List<CalendarAdapterObject>> dayRows = new ArrayList<List<CalendarAdapterObject>>();

	/** 当前显示月日历 */
	private Calendar calendar = Calendar.getInstance();

	/** 当前月 */
	private int shownMonth = Calendar.getInstance().get(Calendar.MONTH);

	/** 当前年 */
	private int shownYear = Calendar.getInstance().get(Calendar.YEAR);

	/** 日历服务数据 */
	CalendarObject calendarObject;

	/** 日历适配器 */
	CalendarAdapter calendarAdapter;

	/** 服务预约流程实体 */
	ServiceOrderPassModel passModel;

	/**
	 * @param activity
	 * @param module
	 *            服务预约流程实体
	 */
	public static void start(Activity activity, ServiceOrderPassModel module) {
		// The model travels as a Serializable extra under the key "module", which onCreate reads
		// back; onCreate closes the screen when that extra is missing.
		Intent intent = new Intent();
		intent.setClass(activity, CalendarActivity.class);
		intent.putExtra("module", module);
		activity.startActivity(intent);
	}

	/**
	 * 显示当前月份标题.<br>
	 */
	private void showMonthTitle() {
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is read as 0 and shown as 1. This relies on
		// buildDays having reset calendar to the first of the shown month.
		int month = calendar.get(Calendar.MONTH) + 1;
		String title = CalendarActivity.this.getResources().getString(
				R.string.calendar_year_month, year, month);
		titleView.setText(title);
	}

	/** 下一月展示 */
	private synchronized void nextMonth() {
		// shownMonth uses Calendar's 0 to 11 range, so stepping past December (11 to 12) wraps to
		// January (0) of the next year.
		shownMonth++;
		if (shownMonth == 12) {
			shownYear++;
			shownMonth = 0;
		}
		// buildDays resets every cell's state to 0, so markSubscribed must run after it to restore
		// the booked days. The title is updated from the calendar that buildDays leaves on the
		// shown month.
		buildDays();
		markSubscribed();
		showMonthTitle();
		// dayRows is cleared and refilled in place rather than replaced, so the list object handed
		// to CalendarAdapter in onCreate already holds the new month when notifyDataSetChanged
		// runs.
		if (calendarAdapter != null) {
			calendarAdapter.clearSelection();
			calendarAdapter.notifyDataSetChanged();
		}
	}

	/** 上一月展示 */
	private synchronized void prevMonth() {
		// Mirrors nextMonth: stepping below January (0 to -1) wraps to December (11) of the
		// previous year.
		shownMonth--;
		if (shownMonth == -1) {
			shownYear--;
			shownMonth = 11;
		}
		buildDays();
		markSubscribed();
		showMonthTitle();
		if (calendarAdapter != null) {
			calendarAdapter.clearSelection();
			calendarAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据日期创建显示列表.<br>
	 */
	private void buildDays() {
		// Setting DATE to 1 together with month and year points calendar at the first of the shown
		// month. A leftover day such as 31 would roll over into the next month when the shown
		// month is shorter.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.MONTH, shownMonth);
		calendar.set(Calendar.YEAR, shownYear);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 2 gives the number of
		// days back to the preceding Monday. A month starting on Wednesday (4) gives 2, and one
		// starting on Sunday gives -1, which becomes 6.
		int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2;// 已经将此处调整为周一开始了
		if (firstDayOfWeek < 0) {
			firstDayOfWeek = 6;
		}
		// calendar now sits on the Monday of the first row. That day is in the previous month, or
		// it is the 1st itself when the month starts on a Monday.
		calendar.add(Calendar.DATE, -firstDayOfWeek);
		// 数据的结构是5*7的格式，月末落在第6周时为6*7
		if (dayRows == null) {
			dayRows = new ArrayList<List<CalendarAdapterObject>>();
		} else {
			dayRows.clear();
		}
		// The grid lists the 35 consecutive days starting from that Monday, or 42 when the month
		// has not ended after 35. Leading and trailing cells belong to the neighbouring months.
		for (int week = 0; week < 5 || calendar.get(Calendar.MONTH) == shownMonth; week++) {
			List<CalendarAdapterObject> dayList = new ArrayList<CalendarAdapterObject>();
			for (int day = 0; day < 7; day++) {
				CalendarAdapterObject date = new CalendarAdapterObject();
				date.setYear(String.valueOf(calendar.get(Calendar.YEAR)));
				// Month and day are zero-padded to two digits, so each cell's year + month + day
				// text matches the key that markSubscribed builds. The padded strings are also
				// what onDaySelected passes on.
				String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
				if (month.length() == 1) {
					month = "0" + month;
				}
				date.setMonth(month);
				String dayText = String.valueOf(calendar.get(Calendar.DATE));
				if (dayText.length() == 1) {
					dayText = "0" + dayText;
				}
				date.setDay(dayText);
				// State 0 is the unmarked default; markSubscribed overwrites it for booked days.
				date.setState(0);
				dayList.add(date);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			dayRows.add(dayList);
		}
		// The loop moved the calendar 35 or 42 days ahead. Resetting it to the first of the shown
		// month keeps showMonthTitle correct.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.MONTH, shownMonth);
		calendar.set(Calendar.YEAR, shownYear);
	}

	/** 标注有服务日期的日期 */
	final void markSubscribed() {
		// Nothing is marked before the booking data has arrived, so every cell keeps state 0.
		if (dayRows == null || calendarObject == null
				|| calendarObject.getEmpdaysubscribes() == null) {
			return;
		}
		// Each booked item is compared against every cell, including the leading and trailing days
		// of the neighbouring months. When several items fall on the same day, the last one's
		// ext_type wins.
		for (EmpdaysubscribesItem emp : calendarObject.getEmpdaysubscribes()) {
			long day = emp.getSubscribedate();
			int state = emp.getExt_type();
			Calendar empDay = Calendar.getInstance(); // 目标状态日历
			// subscribedate is read as epoch milliseconds in the device's default time zone, so
			// the matched day follows that zone.
			empDay.setTimeInMillis(day);
			int subscribedYear = empDay.get(Calendar.YEAR);
			String subscribedMonth = String.valueOf(empDay.get(Calendar.MONTH) + 1);
			if (subscribedMonth.length() == 1) {
				subscribedMonth = "0" + subscribedMonth;
			}
			String subscribedDay = String.valueOf(empDay.get(Calendar.DAY_OF_MONTH));
			if (subscribedDay.length() == 1) {
				subscribedDay = "0" + subscribedDay;
			}
			// The key is the year followed by a two-digit month and day; for example, month 3 and
			// day 2 become "03" and "02". This is the same format the cells concatenate to.
			String compareString = subscribedYear + subscribedMonth + subscribedDay;
			for (List<CalendarAdapterObject> list : dayRows) {
				if (list == null) {
					continue;
				}
				for (CalendarAdapterObject date : list) {
					if (date == null) {
						continue;
					}
					String compareCalendar = date.getYear() + date.getMonth()
							+ date.getDay();
					LogUtils.log("compareCalendar", "compareCalendar=>" + compareCalendar
							+ "|" + compareString);
					// A matching cell takes the item's ext_type as its state, and onDaySelected
					// acts only on state 1.
					if (compareCalendar != null
							&& compareCalendar.equals(compareString)) {
						date.setState(state);
					}
				}
			}
		}
	}

	/** 日历控件接口实现 */
	@Override
	public final void onDaySelected(int row, int col) {
		// Taps are ignored until booking data is loaded, and also whenever the pass model carries
		// eid -1.
		if (calendarObject == null || (passModel != null && passModel.getEid() == -1)) {
			return;
		}
		CalendarAdapterObject date = dayRows.get(row).get(col);
		// Only cells marked with state 1 lead on; a tap on any other state, including the unmarked
		// 0, does nothing.
		if (date.getState() == 1) {
			String year = date.getYear();
			String month = date.getMonth();
			String day = date.getDay();
			// The padded year, month and day strings are written into the shared pass model, which
			// HoursActivity receives next.
			passModel.setYear(year);
			passModel.setMonth(month);
			passModel.setDay(day);
			HoursActivity.start(CalendarActivity.this, passModel);
		}
	}

	/**
	 * 按钮点击实现接口
	 */
	@Override
	public void onClick(View v) {
		// Both buttons live in the inflated list header, and onCreate registers this activity as
		// their listener.
		switch (v.getId()) {
		case R.id.btn_pre_month:
			prevMonth();
			break;
		case R.id.btn_next_month:
			nextMonth();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		// The header and footer are inflated first, because the title, the buttons and the footer
		// texts are looked up inside them rather than in the activity layout.
		headView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.layout_date_service_calendar_head, null);
		footView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.layout_date_service_calendar_foot, null);
		// finish() only schedules closing the activity, so onCreate returns at once after it.
		if (getIntent() != null) {
			passModel = (ServiceOrderPassModel) getIntent().getSerializableExtra(
					"module");
			if (passModel == null) {
				finish();
				return;
			}
		}
		// dayRows must be filled before the adapter is built from it below, and showMonthTitle
		// waits until titleView has been found.
		buildDays();
		// 得到当前的View的相关控件
		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		calendarList = (ListView) findViewById(R.id.calendar_listview);
		titleView = (TextView) headView.findViewById(R.id.calendar_top_tv);
		prevMonthButton = (Button) headView.findViewById(R.id.btn_pre_month);
		nextMonthButton = (Button) headView.findViewById(R.id.btn_next_month);
		footDescView = (TextView) footView.findViewById(R.id.foot_info_desc);
		footDayView = (TextView) footView.findViewById(R.id.foot_day_information);
		// 给按钮添加监听
		prevMonthButton.setOnClickListener(this);
		nextMonthButton.setOnClickListener(this);
		// 初始化标题
		showMonthTitle();
		// add and refresh
		calendarList.addHeaderView(headView);
		calendarList.addFooterView(footView);
		if (dayRows != null) {
			calendarAdapter = new CalendarAdapter(this, dayRows);
			calendarList.setAdapter(calendarAdapter);
			calendarAdapter.setListener(this);
		}
		// 设置头部布局
		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
		HeaderBarUtil.setHeaderTitleRes(this, headerLayout, R.string.calendar_title);
		// The footer shows the shop name, then a second line that joins the stylist text and the
		// service text. A null name is passed into its formatted resource as an empty string.
		footDescView.setText(passModel.getShopname());
		// 美发师
		String enameStr = ((passModel.getEname() == null ? ""
				: passModel.getEname()));
		String enameLine = getResources().getString(R.string.hours_show_ename,
				enameStr);
		// 服务名称
		String serviceName = passModel.getServicename() == null ? ""
				: passModel.getServicename();
		String serviceLine = getResources().getString(R.string.calendar_desc_service,
				serviceName);
		footDayView.setText(enameLine + "\n" + serviceLine);
		// 通过网络请求加载数据
		if (AppUtil.checkNetwork(this) && passModel != null
				&& passModel.getShopid() != -1) {
			// Booking data is requested only with a network connection and a known shop (shopid
			// not -1). Without it the grid stays unmarked and every tap is ignored.
			getSupportLoaderManager().initLoader(R.id.loader_id_calendar, null,
					new CalendarLoaderCallbacks(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		passModel = null;
	}
}
