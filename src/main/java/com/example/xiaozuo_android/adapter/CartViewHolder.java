/*
 * Holds the views of one cart row, found once in CartAdapter.newView and reused by each bindView.
 * The adapter passed to the constructor is not kept.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.view.NumberView;

final class CartViewHolder {
	
	TextView titleView;
	TextView specView;
	TextView priceView;
	TextView countText;

	CheckBox checkBox;
	ImageView iconView;
	RelativeLayout contentView;
	NumberView numberView;

	CartViewHolder(CartAdapter adapter) {
	}

}
