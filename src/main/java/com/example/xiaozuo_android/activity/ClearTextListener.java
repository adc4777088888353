/*
 * Click handler that empties the EditText handed to its constructor whenever the bound view is
 * tapped.
 */
package com.example.xiaozuo_android.activity;

import android.view.View;
import android.widget.EditText;

final class ClearTextListener implements View.OnClickListener {
	private EditText editText;

	public ClearTextListener(SearchActivity searchActivity, EditText keywordEdit) {
		this.editText = keywordEdit;
	}

	@Override
	public final void onClick(View v) {
		editText.setText("");
	}

}
