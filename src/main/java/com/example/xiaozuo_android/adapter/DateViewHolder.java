/*
 * Row views, found once in newView and kept as the row's tag, for bindView to reuse.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DateViewHolder {

	RelativeLayout itemLayout;
	TextView title;
    TextView price;
    ImageView pic;

	DateViewHolder(DateContentAdapter adapter) {}
}
