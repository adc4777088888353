/*
 * Groups the widgets of one address list row so a row's views can be kept together and rebound
 * without looking each one up again.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 地址列表item ViewHolder内部类 */
final class AddressViewHolder {
	// 设置默认按钮
	RelativeLayout setDefaultLayout;
	// 设置默认按钮旁的分隔线
	ImageView defaultLine;
	TextView mobileView;
	// 编辑按钮layout
	RelativeLayout editLayout;
	// 删除按钮
	RelativeLayout deleteLayout;
	TextView receiverView;
	// 配送详细地址
	TextView addressView;

	AddressViewHolder(AddressAdapter adapter) {
	}
}
