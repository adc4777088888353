/*
 * A phone-number login form. The login button and the send action on the password field both go
 * through loadIfReady, which validates the input, shows a loading dialog and starts
 * LoginLoaderCallbacks under loader_id_login. Those callbacks read the username and password
 * straight from the package-visible edit fields. The find-password link opens
 * ResetPasswordActivity. The four other login layouts are registered for clicks, but they fall
 * into onClick's default branch and do nothing.
 */
package com.example.xiaozuo_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.ResetPasswordActivity;
import com.example.xiaozuo_android.baseui.BaseFragment;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

public final class LoginFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
	// 登录输入项
	EditText usernameEdt;
	/**
	 * Package-visible, like usernameEdt, because LoginLoaderCallbacks reads both when it creates
	 * the task.
	 */
	EditText passwordEdt;
	private Button loginButton;
	private RelativeLayout xxwbLayout;
	private RelativeLayout wxLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout txwbLayout;
	private TextView findPswText;
	/**
	 * Replaced with a new instance on every valid attempt.
	 */
	private LoginLoaderCallbacks loginCallback;

	/**
	 * The checks run in order: a non-empty username, a username of exactly 11 characters, then a
	 * non-empty password. Only the first failure is toasted; for example, a 10-character username
	 * shows the phone error even if the password is empty.
	 */
	private void loadIfReady() {
		boolean isValid = true;
		String username = usernameEdt.getText() == null ? null : usernameEdt
				.getText().toString();
		String password = passwordEdt.getText() == null ? null : passwordEdt
				.getText().toString();
		if (username == null || TextUtils.isEmpty(username)) {
			isValid = false;
			ToastUtil.showToast(getActivity(),
					R.string.toast_username_empty);
		} else if (username.length() != 11){
			isValid = false;
			ToastUtil.showToast(getActivity(),
					R.string.toast_phone_error);
		} else if (password == null || TextUtils.isEmpty(password)) {
			isValid = false;
			ToastUtil.showToast(getActivity(),
					R.string.toast_userpsw_empty);
		} else {
			isValid = true;
		}
		if (isValid) {
			LoadingDialogUtil.showLoading(getActivity());
			loginCallback = new LoginLoaderCallbacks(this);
			// LoginLoaderCallbacks destroys this loader when it finishes, so each attempt gets a
			// new LoginTask instead of the cached result.
			getLoaderManager().initLoader(R.id.loader_id_login, null, loginCallback);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_login, null);
		usernameEdt = (EditText) root.findViewById(R.id.login_username_edt);
		passwordEdt = (EditText) root.findViewById(R.id.login_userpsw_edt);
		loginButton = (Button) root.findViewById(R.id.login_btn);
		xxwbLayout = (RelativeLayout) root.findViewById(R.id.login_from_xxwb);
		wxLayout = (RelativeLayout) root.findViewById(R.id.login_from_wx);
		qqLayout = (RelativeLayout) root.findViewById(R.id.login_from_qq);
		txwbLayout = (RelativeLayout) root.findViewById(R.id.login_from_txwb);
		findPswText = (TextView) root.findViewById(R.id.login_find_psw);

		loginButton.setOnClickListener(this);
		xxwbLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		txwbLayout.setOnClickListener(this);
		findPswText.setOnClickListener(this);
		
		// Only the password field gets the editor listener, so the username field's keyboard
		// action never starts a login.
		passwordEdt.setOnEditorActionListener(this);

		return root;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn: {
			loadIfReady();
			break;
		}
		case R.id.login_find_psw: {
			
			Intent intent = new Intent();
			intent.setClass(getActivity(), ResetPasswordActivity.class);
			startActivity(intent);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.login_userpsw_edt:
			// Either the IME send action or an Enter key event submits; a null event is allowed
			// for IME actions.
			if (actionId == EditorInfo.IME_ACTION_SEND
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				loadIfReady();
			}
			break;
		default:
			break;
		}

		// Returning false means the event is not reported as consumed, so default handling still
		// runs.
		return false;
	}
}
