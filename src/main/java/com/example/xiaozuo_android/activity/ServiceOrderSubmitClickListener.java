/*
 * Dialog listener that opens the order list on the activity held by the given loader callbacks,
 * whichever button was pressed.
 */
package com.example.xiaozuo_android.activity;

import android.content.DialogInterface;

final class ServiceOrderSubmitClickListener implements
		DialogInterface.OnClickListener {
	private ServiceOrderPayLoaderCallbacks callbacks;

	ServiceOrderSubmitClickListener(final ServiceOrderPayLoaderCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		callbacks.activity.openOrderList();
	}
}
