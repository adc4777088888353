/*
 * Holds one order-line row's picture, name, intro, spec, price and quantity views.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderDetailViewHolder {
	ImageView image;
	TextView titleText;
	TextView introText;
	TextView ruleNameText;
	TextView totalText;
	TextView numberText;
}
