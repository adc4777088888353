package com.example.xiaozuo_android.adapter;

import android.widget.TextView;

/**
 * One coupon row's text views, stored as the row tag by newView.
 */
final class CouponViewHolder  {
	TextView idText; // 优惠券編號
	TextView stateText; // 狀態
	TextView dateText; // 使用期限
	TextView descText; // 簡述
	TextView priceText; // 金額

}
