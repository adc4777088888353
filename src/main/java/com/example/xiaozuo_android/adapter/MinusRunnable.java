/*
 * Starts the cart loader for a decrease, putting the new number, the ruleId and the type "minus"
 * into the bundle that CartLoaderCallbacks reads. It does nothing when the adapter has no loader
 * manager, and it uses a loader id separate from PlusRunnable's.
 */
package com.example.xiaozuo_android.adapter;

import android.os.Bundle;

import com.example.xiaozuo_android.R;

final class MinusRunnable implements Runnable {

	private int number;

	private CartNumberListener callback;

	MinusRunnable(CartNumberListener callback, int number) {
		this.callback = callback;
		this.number = number;
	}

	@Override
	public final void run() {
		if (callback.adapter.loaderManager != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("number", number);
			bundle.putInt("ruleid", callback.ruleId);
			bundle.putString("type", "minus");
			callback.adapter.loaderManager.initLoader(R.id.loader_id_cart_update_minus, bundle,new CartLoaderCallbacks(callback.adapter));
		}
	}
}
