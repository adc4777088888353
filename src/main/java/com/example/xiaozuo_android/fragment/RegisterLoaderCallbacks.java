package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.RegisterRequest;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 提交注册
 *
 */
final class RegisterLoaderCallbacks implements y {
	
	private RegisterFragment fragment;
	
	RegisterLoaderCallbacks(RegisterFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public d<Hashtable<Object, Object>> a(Bundle arg0) {
		// The fields are read again here, when the loader is created, rather than reusing the
		// values validated in submitRegister.
		String phone = fragment.usernameEdit.getText() == null ? null : fragment.usernameEdit.getText().toString();
		String psw = fragment.passwordEdit.getText() == null ? null : fragment.passwordEdit.getText().toString();
		String random = fragment.randomCodeEdit.getText() == null ? null : fragment.randomCodeEdit.getText().toString();
		return new RegisterRequest(fragment.d(), phone, psw, random);
	}

	@Override
	public void a(d loader, Object data) {
		// The loading dialog shown in submitRegister is dismissed whatever the outcome.
		LoadingDialogUtil.dismissLoading();
		RegisterRequest loading = (RegisterRequest) loader;
		if (loading.getStatus() != null) {
			if (loading.getStatus().isFlag()) {
				// 注册成功后检查登录状态
				boolean isLogin = UserLoginManager.getInstance().isLogin(fragment.d());
				// A success flag alone is not enough. The screen finishes only if the user is also
				// logged in; otherwise the status message is shown.
				if ( isLogin ) {
					ToastUtil.showToast(fragment.d(), R.string.register_success);
					fragment.d().finish();
				} else {
					String errorMsg = loading.getStatus().getMsg();
					ToastUtil.showToast(fragment.d(), errorMsg);
				}
			} else {
				String errorMsg = loading.getStatus().getMsg();
				ToastUtil.showToast(fragment.d(), errorMsg);
			}
		} else {
			ToastUtil.showToast(fragment.d(), R.string.getdata_null_error);
		}
		// destroy loader
		fragment.k().a(loader.e());
	}
}
