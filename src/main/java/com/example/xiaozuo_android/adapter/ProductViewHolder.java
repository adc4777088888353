/*
 * Keeps a product cell's picture, title and price views together.
 */
package com.example.xiaozuo_android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
	ImageView image;
	TextView titleText;
	TextView priceText;

}
