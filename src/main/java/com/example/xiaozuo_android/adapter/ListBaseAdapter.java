/*
 * Base adapter that splits row creation from row filling. Subclasses supply newView to inflate a
 * row and bindView to fill it. The final getView and getDropDownView either reuse the recycled
 * view or call newView, then bind the item from getItem, so drop-down rows use the same layout as
 * normal rows.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A convenient base class for implementing list adapters.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;

	public ListBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final Context getContext() {
		return context;
	}

	@Override
	public abstract T getItem(int arg0);

	public abstract View newView(LayoutInflater inflater);

	public abstract void bindView(T item, int position, View convertView);

	public final View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		if (convertView == null) {
			view = newView(inflater);
			// A null row from newView is rejected at once, before bindView could fail on it.
			if (view == null) {
				throw new IllegalStateException(
						"newView result must not be null.");
			}
		} else {
			view = convertView;
		}
		T item = getItem(position);
		bindView(item, position, view);
		return view;
	}

	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		final View view;
		if (convertView == null) {
			view = newView(inflater);
			if (view == null) {
				throw new IllegalStateException(
						"newDropDownView result must not be null.");
			}
		} else {
			view = convertView;
		}
		T item = getItem(position);
		bindView(item, position, view);
		return view;
	}
}
