/*
 * Posted after each cart update finishes, it calls onDataUpdated on the adapter's listener when
 * one is set.
 */
package com.example.xiaozuo_android.adapter;

final class RefreshRunnable implements Runnable {

	private CartLoaderCallbacks callback;

	RefreshRunnable(CartLoaderCallbacks callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback.adapter.listener != null) {
			callback.adapter.listener.onDataUpdated();
		}
	}
}
