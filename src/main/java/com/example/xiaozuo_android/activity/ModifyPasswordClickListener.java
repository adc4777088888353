/*
 * Forwards any click on the view it is set on to the activity's submitPasswordChange.
 */
package com.example.xiaozuo_android.activity;

import android.view.View;

final class ModifyPasswordClickListener implements View.OnClickListener {
	private ModifyPasswordActivity activity;

	ModifyPasswordClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.submitPasswordChange();
	}

}
