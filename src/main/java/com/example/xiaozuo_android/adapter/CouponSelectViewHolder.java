/*
 * Holds one coupon row's amount text, description, check box and background views, so a recycled
 * row can be refilled without looking them up again.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views looked up once in newView and kept as the view tag.
 */
final class CouponSelectViewHolder {

	/** 代金券金额 */
	TextView priceView;

	/** 代金券描述 */
	TextView descView;

	/** 选择 */
	CheckBox selectBox;

	/** 代金券背景 */
	RelativeLayout couponLayout;

	CouponSelectViewHolder(CouponAdapter adapter) {
	}
}
