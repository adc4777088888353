/*
 * Closes the dialog when its button is pressed, does nothing else, and leaves the order as it was.
 */
package com.example.xiaozuo_android.fragment;

import android.content.DialogInterface;

/**
 * 关闭dialog
 *
 */
final class DismissListener implements DialogInterface.OnClickListener {

	DismissListener(ServiceOrderListFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
