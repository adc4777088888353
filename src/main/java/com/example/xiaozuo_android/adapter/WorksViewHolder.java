package com.example.xiaozuo_android.adapter;

import android.widget.ImageView;

/**
 * 发型师个人中心 viewholder
 * 
 * 
 */
final class WorksViewHolder {
	// 左图片
	ImageView leftImage;
	// 右图片
	ImageView rightImage;
}
