/*
 * Registers a user with a phone number, password and SMS code. The send button checks the phone,
 * starts SendCodeLoaderCallbacks and enters LOADING. On success, FINISH starts a Timer whose
 * CountdownTask posts a tick every second to CountdownHandler, which counts down on the button and
 * ends in NORMAL. The register button, or send/Enter on the code field, validates all inputs,
 * shows a loading dialog and starts RegisterLoaderCallbacks; the helper classes read and change
 * the package-visible fields directly.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseFragment;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Timer;

public final class RegisterFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
	
	//ui components
	EditText usernameEdit;
	EditText passwordEdit;
	EditText randomCodeEdit;
	
	Button sendRandomButton;
	private Button registerButton;
	
	//ui states
	private UiState uiState = UiState.NORMAL;
	
	//loaders
	private SendCodeLoaderCallbacks sendCodeCallbacks;
	private RegisterLoaderCallbacks registerCallbacks;
	
	//send random timer
	Timer countdownTimer;
	/**
	 * Seconds left in the send-code countdown; setUiState(NORMAL) puts it back to 60 for the next
	 * send.
	 */
	int countdownSeconds = 60;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so button changes made on
	 * ticks happen there and not on the Timer thread.
	 */
	Handler handler = new CountdownHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, null);

		usernameEdit = (EditText) view.findViewById(R.id.register_username_edt);
		passwordEdit = (EditText) view.findViewById(R.id.register_userpsw_edt);
		randomCodeEdit = (EditText) view.findViewById(R.id.register_random_edt);
		
		sendRandomButton = (Button) view.findViewById(R.id.register_random_send_btn);
		registerButton = (Button) view.findViewById(R.id.register_btn);
		
		randomCodeEdit.setOnEditorActionListener(this);
		
		sendRandomButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		return view;
	}

	//按钮监听
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_btn: //注册
			submitRegister();
			break;
		case R.id.register_random_send_btn: //发送验证码
			// Taps are ignored while a send is in flight or the countdown runs, so only one code
			// request or timer exists at a time.
			if (uiState == UiState.FINISH || uiState == UiState.LOADING) {
				return;
			}
			String phone = usernameEdit.getText() == null ? null : usernameEdit.getText().toString();
			// Passing a null password and code with the send button's id makes validateInput check
			// only the phone.
			boolean isValid = validateInput(phone, null, null, view.getId());
			if (isValid) {
				// loader
				sendCodeCallbacks = new SendCodeLoaderCallbacks(this);
				getLoaderManager().initLoader(R.id.loader_id_sendrandom, null, sendCodeCallbacks);
				setUiState(UiState.LOADING);
			}
			break;
		}
	}

	// 验证码输入框按下发送键或回车键时提交注册
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.register_random_edt:
			// Fires on the keyboard's send action or on any Enter key event. False is returned in
			// every case, so the event is never marked as consumed.
			if (actionId == EditorInfo.IME_ACTION_SEND
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				submitRegister();
				return false;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 提交注册
	 */
	private void submitRegister() {
		String phone = usernameEdit.getText() == null ? null : usernameEdit
				.getText().toString();
		String psw = passwordEdit.getText() == null ? null : passwordEdit
				.getText().toString();
		String random = randomCodeEdit.getText() == null ? null
				: randomCodeEdit.getText().toString();
		boolean isValid = validateInput(phone, psw, random, R.id.register_btn);
		if (isValid) {
			LoadingDialogUtil.showLoading(getActivity());
			registerCallbacks = new RegisterLoaderCallbacks(this);
			getLoaderManager().initLoader(R.id.loader_id_register, null, registerCallbacks);
		}
	}

	/**
	 * 验证输入信息,合法性时返回true
	 */
	private boolean validateInput(String phone, String psw, String smsCode,
			int id) {
		// Checks stop at the first failure, which shows one toast. The phone must be non-empty and
		// exactly 11 characters long; a 10-character entry, for example, gets the phone error, and
		// only the length is checked. Password and code are required only for the register button.
		boolean isValid = false;
		// phone
		if (phone == null || "".equals(phone)) {
			ToastUtil.showToast(getActivity(), R.string.toast_phone_empty);
		} else if (phone.length() != 11) {
			ToastUtil.showToast(getActivity(), R.string.toast_phone_error);
		} else {
			// psw
			if (id == R.id.register_btn && (psw == null || "".equals(psw))) {
				ToastUtil.showToast(getActivity(), R.string.toast_userpsw_empty);
				// smsCode
			} else if (id == R.id.register_btn && (smsCode == null || "".equals(smsCode))) {
				ToastUtil.showToast(getActivity(), R.string.toast_random_empty);
			} else {
				isValid = true;
			}
		}
		return isValid;
	}
	
	/**
	 * 更改UI状态
	 */
	void setUiState(UiState state){
		// Entering FINISH again is skipped because each FINISH starts a new Timer; a second timer
		// would post extra ticks and double the countdown speed.
		if ( uiState == UiState.FINISH && state == uiState ){
			return ;
		}
		uiState = state;
		switch (state) {
		case NORMAL:
			sendRandomButton.setBackgroundResource(R.drawable.public_btn);
			sendRandomButton.setText(R.string.register_send_random_btn);
			countdownSeconds = 60;
			break;
		case LOADING:
			sendRandomButton.setBackgroundResource(R.drawable.public_gray_btn);
			sendRandomButton.setText(R.string.register_send_random_btn_loading);
			break;
		case FINISH:
			sendRandomButton.setBackgroundResource(R.drawable.public_gray_btn);
			// FINISH leaves the text alone because the first tick runs at once (delay 0) and
			// writes the countdown text. After that, one tick runs every 1000 ms.
			countdownTimer = new Timer();
			countdownTimer.schedule(new CountdownTask(this), 0, 1000);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling here stops further ticks from being posted once onDestroyView() runs.
		if ( countdownTimer != null ){
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
}
