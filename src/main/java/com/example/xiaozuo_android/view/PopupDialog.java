/*
 * A Dialog built with the given theme resource, whose content is set to the supplied view during
 * construction.
 */
package com.example.xiaozuo_android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that shows the given content view with the given theme.
 */
public class PopupDialog extends Dialog {

	public PopupDialog(Context context, View contentView, int themeResId) {
		super(context, themeResId);
		setContentView(contentView);
	}
}
