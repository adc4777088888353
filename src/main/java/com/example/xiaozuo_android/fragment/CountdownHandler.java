/*
 * Runs each countdown tick on the handler's own thread. It lowers the fragment's remaining seconds
 * and shows them on the send button; on the last tick it stops the timer and returns the button to
 * normal.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Handler;
import android.os.Message;

import com.example.xiaozuo_android.R;

/**
 * 计时器到时的处理
 *
 */
final class CountdownHandler extends Handler {
	
	private RegisterFragment fragment;
	
	CountdownHandler(RegisterFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Starting from 60, the first tick shows 59. The tick that finds 1 left takes the else
		// branch, about a minute after the code was sent.
		if ( fragment.countdownSeconds > 1 ){
			fragment.countdownSeconds -= 1;
			//get button text
			String restTime = "" + fragment.countdownSeconds;
			String countdownInfo = fragment.getActivity().getResources().getString(R.string.register_send_random_countdown, restTime) ;
			//display times
			fragment.sendRandomButton.setText(countdownInfo);
		}else{
			fragment.countdownTimer.cancel();
			fragment.countdownTimer = null;
			fragment.setUiState(UiState.NORMAL);
			fragment.handler.removeMessages(1);
		}
	}
}
