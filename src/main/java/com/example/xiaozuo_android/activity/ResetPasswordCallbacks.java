/*
 * Loader callbacks for resetting a password. onCreateLoader shows the loading dialog and builds a
 * ForgetPasswordRequest from the phone, code and new password fields of ResetPasswordActivity.
 * onLoadFinished reports the result and closes the screen on success.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.ForgetPasswordRequest;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class ResetPasswordCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	private ResetPasswordActivity activity;
	
	ResetPasswordCallbacks(ResetPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public final android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle) {
		// The loading dialog opened here is dismissed in onLoadFinished on every branch.
		LoadingDialogUtil.showLoading(activity);
		
		// A null Editable is passed on as null rather than as an empty string.
		String mobile = activity.usernameEdit.getText() == null?null:activity.usernameEdit.getText().toString();
		String code = activity.randomCodeEdit.getText() == null?null:activity.randomCodeEdit.getText().toString();
		String pwd = activity.passwordEdit.getText() == null?null:activity.passwordEdit.getText().toString();
		return new ForgetPasswordRequest(activity, mobile, code, pwd);
	}

	@Override
	public final void onLoadFinished(
			android.support.v4.content.Loader loader, Object data) {
		ForgetPasswordRequest request = (ForgetPasswordRequest) loader;
		
		// A null status means no usable reply. A false flag shows the server's message and leaves
		// the screen open.
		if(request.getStatus() != null){
			if(request.getStatus().isFlag()){
				// 修改密码成功
				ToastUtil.showToast(activity, "密码已修改，请妥善保管您的密码");
				activity.finish();
			}else{
				ToastUtil.showToast(activity, request.getStatus().getMsg());
			}
		}else{
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		
		// 关闭loading
		LoadingDialogUtil.dismissLoading();
		// 清空loader
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(android.support.v4.content.Loader loader) {
	}
}
