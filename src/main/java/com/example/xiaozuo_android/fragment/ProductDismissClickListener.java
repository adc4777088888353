/*
 * Closes ProductFragment's filter dialog from its close button; BrandCategoryCallback builds that
 * dialog and attaches this listener.
 */
package com.example.xiaozuo_android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class ProductDismissClickListener implements OnClickListener {
	private ProductFragment fragment;
	ProductDismissClickListener(ProductFragment fragment) {		
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.selectionDialog.dismiss();
	}
}
