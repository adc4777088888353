/*
 * A dialog button listener whose onClick is empty; the AlertDialog button it is attached to still
 * closes the dialog.
 */
package com.example.xiaozuo_android.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class EmptyDialogClickListener implements OnClickListener {
	EmptyDialogClickListener(SignInLoaderCallbacks callBacks) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
