/*
 * Dismisses the dialog when its button is pressed; the fragment given to the constructor is never
 * stored or used.
 */
package com.example.xiaozuo_android.fragment;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    CancelDialogClickListener(OrderListFragment instance) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
