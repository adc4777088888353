package com.example.xiaozuo_android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 发型师商城页面 viewholder
 * 
 * 
 */
final class HairdresserViewHolder {
	// 图片
	ImageView picture;

	// 描述
	TextView descText;

	// 加价
	TextView addMoneyText;

	// 必约
	RelativeLayout isDateLayout;
	TextView isDateText;

	/**
	 * The nickname and shop name are shown here, joined by one space.
	 */
	TextView nicknameText;

	TextView collectText;
	TextView praiseText;

	ImageView collectIcon;
	ImageView praiseIcon;

	// 发型师类型 1高级 2中级 3初级
	ImageView typeIcon;
}
