/*
 * Inflates the coupon layout into this RelativeLayout; no data is bound and no listener is set.
 */
package com.example.xiaozuo_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;

public class CouponView extends RelativeLayout {

	public CouponView(Context context) {
		super(context);
		initView();
	}

	public CouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * The layout is inflated without a parent, so its root layout attributes are dropped and
	 * addView gives it wrap-content defaults.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_coupon, null);
		addView(root);

		root.findViewById(R.id.coupon_icon);
		root.findViewById(R.id.coupon_layer);
	}
}
