/*
 * Keeps a nav cell's title view and its background bar.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ShoppingNavViewHolder {
	TextView titleView;
	LinearLayout backgroundLayout;
}
