/*
 * Collects the old password and the new one typed twice, checks them on the device, then starts a
 * loader to change the password while a loading dialog shows. Submission comes from the header
 * confirm button or from the send or Enter action on the last field. Both paths lead to
 * submitPasswordChange.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements
		TextView.OnEditorActionListener {

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private RelativeLayout header;

	/**
	 * Checks run in the order old, new, confirm, then equality, and only the first failure is
	 * shown as a toast. Text is compared as typed, without trimming, so a space counts as content.
	 * Example: old "a", new "b" and confirm "c" pass the empty checks and fail on equality.
	 */
	final void submitPasswordChange() {
		String oldPassword = oldPasswordEdit.getText() == null ? null
				: oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText() == null ? null
				: newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText() == null ? null
				: confirmPasswordEdit.getText().toString();
		boolean canSubmit = true;
		if (oldPassword == null || "".equals(oldPassword)) {
			canSubmit = false;
			ToastUtil.showToast(this, R.string.toast_oldpsw_empty);
		} else if (newPassword == null || "".equals(newPassword)) {
			canSubmit = false;
			ToastUtil.showToast(this, R.string.toast_newpsw_empty);
		} else if (confirmPassword == null || "".equals(confirmPassword)) {
			canSubmit = false;
			ToastUtil.showToast(this, R.string.toast_newpsw_again_empty);
		} else {
			if (!newPassword.equals(confirmPassword)) {
				ToastUtil.showToast(this, R.string.toast_newpsw_not_equal);
				canSubmit = false;
			}
		}
		if (canSubmit) {
			LoadingDialogUtil.showLoading(ModifyPasswordActivity.this);
			// initLoader reuses an existing loader with this id instead of creating a new one, so
			// a repeat submit depends on that loader having been destroyed.
			getSupportLoaderManager().initLoader(R.id.loader_id_modifypsw, null, new ModifyPasswordLoaderCallbacks(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypsw);
		oldPasswordEdit = (EditText) findViewById(R.id.modifypsw_old_edt);
		newPasswordEdit = (EditText) findViewById(R.id.modifypsw_new_edt);
		confirmPasswordEdit = (EditText) findViewById(R.id.modifypsw_new_again_edt);
		header = (RelativeLayout) findViewById(R.id.include_header);
		confirmPasswordEdit.setOnEditorActionListener(this);
		HeaderBarUtil.setHeaderBack(this, header, true);
		HeaderBarUtil.setHeaderTitle(header, getResources().getString(R.string.modifypsw_title));
		HeaderBarUtil.setHeaderConfirm(this, header).setOnClickListener(new ModifyPasswordClickListener(this));
	}


	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch (view.getId()) {
		case R.id.modifypsw_new_again_edt:
			// event is null for soft keyboard actions, so it is checked for null before its key
			// code is read.
			if (actionId == EditorInfo.IME_ACTION_SEND
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				submitPasswordChange();
			}
			break;
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}

}
