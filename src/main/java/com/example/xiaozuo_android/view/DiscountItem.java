/*
 * Builds one discount row: a vertical LinearLayout holding the inflated item layout with a 1-pixel
 * grey divider below it. The setters write price, original price, description and date into the
 * text views found at construction. Others switch the price, the original price and the divider
 * between VISIBLE and GONE.
 */
package com.example.xiaozuo_android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.AppUtil;

public class DiscountItem extends LinearLayout {

	private TextView priceView;
	private TextView originPriceView;
	private TextView descView;
	private TextView dateView;

	private ImageView divider;

	public DiscountItem(Context context) {
		super(context);
		initView();
	}

	public DiscountItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		this.setOrientation(VERTICAL);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_discount_item, null);
		addView(root);

		// The cast works only because addView ran first: a child added to a LinearLayout without
		// params gets LinearLayout.LayoutParams. The 5 dp bottom margin keeps the content apart
		// from the divider.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root
				.getLayoutParams();
		lp.bottomMargin = AppUtil.dpToPx(getContext(), 5);
		root.setLayoutParams(lp);

		priceView = (TextView) root.findViewById(R.id.discount_tv_price);
		originPriceView = (TextView) root
				.findViewById(R.id.discount_tv_originprice);
		descView = (TextView) root.findViewById(R.id.discount_tv_productdesc);
		dateView = (TextView) root.findViewById(R.id.discount_tv_datenum);

		divider = new ImageView(getContext());
		// The height is 1 raw pixel, not dp, so the line is one pixel thick on every density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(Color.parseColor("#999999"));
		divider.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(divider);
	}

	public final void setPrice(String price) {
		priceView.setText(price);
	}

	public final void setPriceVisible(boolean visible) {
		if (visible) {
			priceView.setVisibility(View.VISIBLE);
		} else {
			priceView.setVisibility(View.GONE);
		}
	}

	public final void setOriginPrice(String price) {
		// Strikes through the whole string, from 0 to price.length(). price must not be null, and
		// an empty string gives an empty span.
		SpannableString spString = new SpannableString(price);
		spString.setSpan(new StrikethroughSpan(), 0, price.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		originPriceView.setText(spString);
	}

	public final void setOriginPriceVisible(boolean visible) {
		if (visible) {
			originPriceView.setVisibility(View.VISIBLE);
		} else {
			originPriceView.setVisibility(View.GONE);
		}
	}

	public final void setProductDesc(String desc) {
		descView.setText(desc);
	}

	public final void setDividerVisible(boolean visible) {
		if (visible) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}
	}

	public final void setDate(String date) {
		dateView.setText(date);
	}

}
