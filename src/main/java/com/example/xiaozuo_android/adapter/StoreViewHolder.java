/*
 * Holds one store row's widgets, found once in StoreListAdapter.newView and read back from the
 * row's tag in bindView.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class StoreViewHolder {
	TextView storeName;
	TextView distance;
	TextView score;
	TextView collectionCount;
	ImageView picture;
	RelativeLayout collectionLayout;
	LinearLayout discountLayout;
}
