/*
 * Runs on the Timer's thread and only posts an empty message with what = 1 to the activity's
 * handler, so the view changes happen in ResetPasswordHandler rather than on the timer thread.
 */
package com.example.xiaozuo_android.activity;

import java.util.TimerTask;

/**
 * 找回密码界面 - 计时器
 */
final class ResetPasswordTimerTask extends TimerTask {

	private ResetPasswordActivity activity;

	ResetPasswordTimerTask(ResetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownHandler.sendEmptyMessage(1);
	}
}
