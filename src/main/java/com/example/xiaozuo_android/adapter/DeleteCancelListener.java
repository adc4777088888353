/*
 * Cancel action of the delete dialog: does nothing, so the dialog just closes without deleting.
 */
package com.example.xiaozuo_android.adapter;

import android.content.DialogInterface;

// 取消
final class DeleteCancelListener implements DialogInterface.OnClickListener {

	DeleteCancelListener(AddressDeleteListener deleteListener) {
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
	}
}
