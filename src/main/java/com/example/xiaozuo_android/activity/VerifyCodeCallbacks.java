package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.SmsCodeRequest;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/**
 * Callbacks for the SMS code request on the reset screen. Every outcome sets a load state: FINISH
 * on success, NORMAL otherwise.
 */
final class VerifyCodeCallbacks implements android.support.v4.app.y {
	private ResetPasswordActivity activity;
	
	VerifyCodeCallbacks(ResetPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public final android.support.v4.content.d<Hashtable<Object, Object>> a(Bundle bundle) {
		String mobile = activity.usernameEdit.getText().toString();
		return new SmsCodeRequest(activity, mobile, 2);
	}

	@Override
	public final void a(android.support.v4.content.d loader, Object data) {
		SmsCodeRequest request = (SmsCodeRequest) loader;
		if(request.getResult() != null){
			if(request.getResult().isFlag()){
				// 倒计时
				ResetPasswordActivity.setLoadStateAndTime(activity, LoadState.FINISH);
				ToastUtil.showToast(activity, R.string.toast_random_send_success);
			}else{
				// Going back to NORMAL after a failure lets the user request a code again.
				ResetPasswordActivity.setLoadStateAndTime(activity, LoadState.NORMAL);
				ToastUtil.showToast(activity, request.getResult().getMsg());
			}
		}else{
			ResetPasswordActivity.setLoadStateAndTime(activity, LoadState.NORMAL);
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		activity.e().a(loader.e());
	}

}
