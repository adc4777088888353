package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.UserInfo;
import com.example.xiaozuo_android.loader.LoginTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.util.UserLoginManager;

/**
 * Loader callbacks for login. The credentials are read from the fragment's fields when the loader
 * is created.
 */
final class LoginLoaderCallbacks implements y<UserInfo> {
	private LoginFragment owner;
	
	LoginLoaderCallbacks(LoginFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final d<UserInfo> a(Bundle arguments) {
		String username = owner.usernameEdt.getText() == null ? null : owner.usernameEdt.getText().toString();
		String password = owner.passwordEdt.getText() == null ? null : owner.passwordEdt.getText().toString();
		return new LoginTask(owner.d(), username, password);
	}
	
	@Override
	public final void a(d<UserInfo> loader, UserInfo data) {
		// Dismissed first, so every outcome below closes the dialog.
		LoadingDialogUtil.dismissLoading();
		
		LoginTask request = (LoginTask) loader;

		if (request.getResult() != null) {
			if (request.getResult().isFlag()) {
				// A success flag alone does not close the screen. It closes only if isLogin then
				// reports a logged-in user. Otherwise the server message is shown.
				boolean isLogin = UserLoginManager.getInstance().isLogin(owner.d());
				
				if (isLogin) {
					owner.d().finish();
				} else {
					ToastUtil.showToast(owner.d(),
							request.getResult().getMsg());
				}
			} else {
				ToastUtil.showToast(owner.d(),
						request.getResult().getMsg());
			}
		} else {
			ToastUtil.showToast(owner.d(), R.string.getdata_null_error);
		}
		
		owner.k().a(loader.e());
	}
}
