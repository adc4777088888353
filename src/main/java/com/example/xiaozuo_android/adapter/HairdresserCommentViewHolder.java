/*
 * Holds a comment row's name, content and time views for reuse in bindView.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.TextView;

final class HairdresserCommentViewHolder {

	TextView usernameView;
	TextView contentView;
	TextView timeView;

	HairdresserCommentViewHolder(HairdresserCommentAdapter adapter) {}
}
