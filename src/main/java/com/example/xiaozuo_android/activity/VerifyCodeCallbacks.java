/*
 * Loader callbacks that request an SMS code for the phone number typed into ResetPasswordActivity.
 * They set the send button's state from the reply through updateSendState.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.SmsCodeRequest;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class VerifyCodeCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	private ResetPasswordActivity activity;
	
	VerifyCodeCallbacks(ResetPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public final android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle) {
		String mobile = activity.usernameEdit.getText().toString();
		return new SmsCodeRequest(activity, mobile, 2);
	}

	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		SmsCodeRequest request = (SmsCodeRequest) loader;
		// Success moves the state to FINISH, and both failure paths, a false flag or no status at
		// all, set it back to NORMAL.
		if(request.getStatus() != null){
			if(request.getStatus().isFlag()){
				// 倒计时
				ResetPasswordActivity.updateSendState(activity, LoadState.FINISH);
				ToastUtil.showToast(activity, R.string.toast_random_send_success);
			}else{
				ResetPasswordActivity.updateSendState(activity, LoadState.NORMAL);
				ToastUtil.showToast(activity, request.getStatus().getMsg());
			}
		}else{
			ResetPasswordActivity.updateSendState(activity, LoadState.NORMAL);
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		// Destroying the loader makes the next send build a new SmsCodeRequest from the current
		// phone number.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(android.support.v4.content.Loader loader) {
	}
}
