/*
 * Closes the filter dialog of ShoppingHairdresserFragment from its close button; selectionDialog
 * must already have been built by the fragment's onClick.
 */
package com.example.xiaozuo_android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener {
	private ShoppingHairdresserFragment fragment;
    DismissClickListener(ShoppingHairdresserFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.selectionDialog.dismiss();
	}
}
