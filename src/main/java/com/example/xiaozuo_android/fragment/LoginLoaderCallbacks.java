/*
 * Loader callbacks that run a login request with the text in LoginFragment's fields. On success,
 * the host activity finishes once the login manager reports a logged-in user. In every other case
 * a toast explains the failure. The loader is destroyed afterwards so the next attempt builds a
 * new request.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.UserInfo;
import com.example.xiaozuo_android.loader.LoginTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.util.UserLoginManager;

final class LoginLoaderCallbacks implements LoaderManager.LoaderCallbacks<UserInfo> {
	private LoginFragment owner;
	
	LoginLoaderCallbacks(LoginFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final Loader<UserInfo> onCreateLoader(int id, Bundle arguments) {
		// The text is read when the loader is created; edits made after that do not affect the
		// running request.
		String username = owner.usernameEdt.getText() == null ? null : owner.usernameEdt.getText().toString();
		String password = owner.passwordEdt.getText() == null ? null : owner.passwordEdt.getText().toString();
		return new LoginTask(owner.getActivity(), username, password);
	}
	
	@Override
	public final void onLoadFinished(Loader<UserInfo> loader, UserInfo data) {
		// The loading dialog shown by loadIfReady is dismissed before any outcome is handled.
		LoadingDialogUtil.dismissLoading();
		
		LoginTask request = (LoginTask) loader;

		if (request.getStatus() != null) {
			if (request.getStatus().isFlag()) {
				// A true flag alone is not enough; the login manager must also report a logged-in
				// user, otherwise the status message is shown.
				boolean isLogin = UserLoginManager.getInstance().isLogin(owner.getActivity());
				
				if (isLogin) {
					// Finishing the host activity closes the login screen after a successful
					// login.
					owner.getActivity().finish();
				} else {
					ToastUtil.showToast(owner.getActivity(),
							request.getStatus().getMsg());
				}
			} else {
				ToastUtil.showToast(owner.getActivity(),
						request.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(owner.getActivity(), R.string.getdata_null_error);
		}
		
		// Allows the next submit to create a new LoginTask under the same loader id.
		owner.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader<UserInfo> loader) {
	}
}
