/*
 * Receives the week row and the day cell in that row that was clicked.
 */
package com.example.xiaozuo_android.adapter;

/**
 * 用户选择具体某天
 */
public interface OnDaySelectedListener {

	public void onDaySelected(int position,int child);
}
