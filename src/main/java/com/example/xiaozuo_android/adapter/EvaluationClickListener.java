/*
 * Opens EvaluationActivity for a product order's id with type argument 1, casting the adapter's
 * context to Activity, so the adapter must be built with an Activity context.
 */
package com.example.xiaozuo_android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.xiaozuo_android.activity.EvaluationActivity;

/** 评价点击事件监听 */
final class EvaluationClickListener implements OnClickListener {
	/** 外部类引用 */
	private ProductOrderListAdapter outer;
	private int orderId;

	public EvaluationClickListener(ProductOrderListAdapter outer, int orderId) {
		this.outer = outer;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View arg0) {
		EvaluationActivity.start((Activity)outer.getContext(), orderId, 1);

	}

}
