/*
 * Click handler that closes DateFragment's dialog by reaching into the owner's dialog field, which
 * must already hold the shown dialog.
 */
package com.example.xiaozuo_android.fragment;

import android.view.View;

/**
 * Only dismisses the dialog. The selection and stored shop stay unchanged.
 */
final class DateDismissClickListener implements View.OnClickListener {
	private DateFragment owner;
	
	DateDismissClickListener(DateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();
	}
}
