/*
 * Turns an increase or decrease from a row's number editor into a posted PlusRunnable or
 * MinusRunnable. It carries the new number and this row's ruleId, so the loader starts on the
 * handler's thread.
 */
package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.view.OnNumberChangeListener;

final class CartNumberListener implements OnNumberChangeListener {

	final CartAdapter adapter;
	
	final int ruleId;

	CartNumberListener(CartAdapter adapter,int ruleId) {
		this.adapter = adapter;
		this.ruleId = ruleId;
	}

	@Override
	public final void onIncrease(int number) {
		adapter.handler.post(new PlusRunnable(this,number));
	}

	@Override
	public final void onDecrease(int number) {
		adapter.handler.post(new MinusRunnable(this,number));
	}

}
