package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.ServiceOrderGetObject.Coupon;

/** 代金券选择监听 */
public interface CouponSelectListener {

	/** 代金券选择回调 */
	public void onCouponSelected(Coupon coupon);
}
