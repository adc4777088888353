/*
 * Counts down the resend button on ResetPasswordActivity. Each message, posted by
 * ResetPasswordTimerTask, lowers countdownSeconds and shows the new value on sendCodeButton. The
 * message that finds the count at 1 or lower cancels and clears the timer, sets the send state
 * back to NORMAL and removes pending what-1 messages, so 0 is never shown.
 */
package com.example.xiaozuo_android.activity;

import android.os.Handler;
import android.os.Message;

import com.example.xiaozuo_android.R;

/**
 * 找回密码界面 - 倒计时
 */
final class ResetPasswordHandler extends Handler {

	private ResetPasswordActivity activity;

	ResetPasswordHandler(ResetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.countdownSeconds > 1) {
			activity.countdownSeconds--;
			String countLabel = activity.getResources().getString(
					R.string.register_send_random_btn_restart,
					activity.countdownSeconds + "");
			activity.sendCodeButton.setText(countLabel);
			return;
		}
		activity.countdownTimer.cancel();
		activity.countdownTimer = null;
		ResetPasswordActivity.updateSendState(activity, LoadState.NORMAL);
		activity.countdownHandler.removeMessages(1);
	}
}
