/*
 * Fires on the Timer's background thread and only posts message 1, so the fragment's handler does
 * the UI work.
 */
package com.example.xiaozuo_android.fragment;

import java.util.TimerTask;

/**
 * 倒计时task
 *
 */
final class CountdownTask extends TimerTask {
	
	private RegisterFragment fragment;
	
	CountdownTask(RegisterFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.handler.sendEmptyMessage(1);
	}
}
