/*
 * Runs the registration request and reports its result. onCreateLoader builds a RegisterRequest
 * from the fragment's current input, and onLoadFinished closes the loading dialog that
 * submitRegister opened, shows the outcome and destroys the loader.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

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
final class RegisterLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	
	private RegisterFragment fragment;
	
	RegisterLoaderCallbacks(RegisterFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args) {
		// Input is read from the edit texts when the loader is created; the args Bundle is not
		// used.
		String phone = fragment.usernameEdit.getText() == null ? null : fragment.usernameEdit.getText().toString();
		String psw = fragment.passwordEdit.getText() == null ? null : fragment.passwordEdit.getText().toString();
		String random = fragment.randomCodeEdit.getText() == null ? null : fragment.randomCodeEdit.getText().toString();
		return new RegisterRequest(fragment.getActivity(), phone, psw, random);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		LoadingDialogUtil.dismissLoading();
		// The loader is destroyed at the end so that a later initLoader with the same id creates a
		// new request from fresh input instead of reusing this finished one.
		RegisterRequest request = (RegisterRequest) loader;
		if (request.getStatus() != null) {
			// A null status gives a generic error, and a false flag shows the server's message. A
			// true flag closes the activity only if UserLoginManager now reports a login;
			// otherwise the status message is shown.
			if (request.getStatus().isFlag()) {
				// 注册成功后检查登录状态
				boolean isLogin = UserLoginManager.getInstance().isLogin(fragment.getActivity());
				if ( isLogin ) {
					ToastUtil.showToast(fragment.getActivity(), R.string.register_success);
					fragment.getActivity().finish();
				} else {
					String errorMsg = request.getStatus().getMsg();
					ToastUtil.showToast(fragment.getActivity(), errorMsg);
				}
			} else {
				String errorMsg = request.getStatus().getMsg();
				ToastUtil.showToast(fragment.getActivity(), errorMsg);
			}
		} else {
			ToastUtil.showToast(fragment.getActivity(), R.string.getdata_null_error);
		}
		// destroy loader
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
