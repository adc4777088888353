/*
 * Keeps a row's title, description and date views for reuse.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.TextView;

final class InformationViewHolder {
	TextView titleText;
	TextView descText;
	TextView dateText;
}
