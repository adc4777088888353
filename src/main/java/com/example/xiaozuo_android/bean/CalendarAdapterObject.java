/*
 * Cell bean for a calendar grid. Because year, month and day are strings, comparing them orders
 * correctly only when they are padded: "09" sorts before "10", but "9" would sort after it.
 */
package com.example.xiaozuo_android.bean;

/**
 * One calendar cell: year, month, day (zero-padded strings) and state (0 none, 1 free, 2 booked, 3 holiday).
 */
public class CalendarAdapterObject {

	private String year;

	private String month;

	private String day;

	private int state;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
