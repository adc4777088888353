/*
 * Runs the SMS code request for the phone typed into the register fragment and sets the send
 * button's state from the result. Success gives FINISH, which starts the countdown; a failure or
 * missing status gives NORMAL so the user can retry.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.SmsCodeRequest;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/**
 * 发送验证码任务
 *
 */
final class SendCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	
	private RegisterFragment fragment;
	
	SendCodeLoaderCallbacks(RegisterFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args) {
		String phone = fragment.usernameEdit.getText() == null ? null : fragment.usernameEdit.getText().toString();
		// The phone is read when the loader is created; args are not used.
		return new SmsCodeRequest(fragment.getActivity(), phone, 1);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The loader is destroyed after each result, so the next send tap builds a new request
		// instead of reusing this one.
		SmsCodeRequest request = (SmsCodeRequest) loader;
		if (request.getStatus() != null) {
			if (request.getStatus().isFlag()) {
				// send success
				fragment.setUiState(UiState.FINISH);
				ToastUtil.showToast(fragment.getActivity(), R.string.toast_random_send_success);
			} else {
				fragment.setUiState(UiState.NORMAL);
				ToastUtil.showToast(fragment.getActivity(), request.getStatus().getMsg());
			}
		} else {
			fragment.setUiState(UiState.NORMAL);
			ToastUtil.showToast(fragment.getActivity(), R.string.getdata_null_error);
		}
		// destroy loader
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
