/*
 * Dialog button handler that takes no action when clicked; the activity passed to its constructor
 * is not kept.
 */
package com.example.xiaozuo_android.activity;

import android.content.DialogInterface;

/**
 * 什么也不做的处理
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener(SettingActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }
}
