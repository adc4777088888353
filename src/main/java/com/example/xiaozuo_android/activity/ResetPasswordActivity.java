/*
 * Resets a password in two steps. The send-code button checks the phone field and starts a loader
 * to send a verification code. The reset button checks phone, code and both password fields before
 * starting the reset loader. sendState, countdownTimer, countdownSeconds and countdownHandler hold
 * the send button's countdown state, and the static helpers change it by taking the activity as an
 * argument.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Timer;

/**
 * 重置密码界面
 * 
 * 
 */
public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	// 头部
	private RelativeLayout headerLayout;
	// 手机号
	EditText usernameEdit;
	// 新密码
	EditText passwordEdit;
	private EditText confirmPasswordEdit;
	// 随机码编辑框
	EditText randomCodeEdit;
	// 发送随机码
	Button sendCodeButton;
	// 重置按钮
	private Button resetButton;

	// 随机码状态
	LoadState sendState = LoadState.NORMAL;
	// 验证码倒计时
	Timer countdownTimer;
	// 剩余秒数
	int countdownSeconds = 60;
	// 倒计时处理
	Handler countdownHandler = new ResetPasswordHandler(this);

	// 清空倒计时
	static Timer clearCountdownTimer(final ResetPasswordActivity activity,
			final Timer timer) {
		// Drops the activity's timer reference and always returns null, whatever timer is passed
		// in.
		activity.countdownTimer = null;
		return null;
	}

	// 切换发送随机码按钮的状态
	static void updateSendState(final ResetPasswordActivity activity,
			final LoadState state) {
		// A change is skipped only when both the current and the requested state are FINISH, so a
		// second FINISH cannot schedule a second countdown timer; any other request, even one
		// repeating the current state, applies the button look again.
		if (activity.sendState != LoadState.FINISH
				|| state != activity.sendState) {
			activity.sendState = state;
			switch (state) {
			case NORMAL:
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.public_btn);
				activity.sendCodeButton
						.setText(R.string.register_send_random_btn);
				// Re-arms the countdown so the next FINISH starts again from 60 seconds.
				activity.countdownSeconds = 60;
				break;
			case LOADING:
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.public_gray_btn);
				activity.sendCodeButton
						.setText(R.string.register_send_random_btn_loading);
				break;
			case FINISH:
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.public_gray_btn);
				// The java.util.Timer runs the task on its own background thread, once at once and
				// then every 1000 ms.
				activity.countdownTimer = new Timer();
				activity.countdownTimer.schedule(new ResetPasswordTimerTask(activity),
						0L, 1000L);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpsw);

		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		usernameEdit = (EditText) findViewById(R.id.resetpsw_username_edt);
		passwordEdit = (EditText) findViewById(R.id.resetpsw_ed);
		confirmPasswordEdit = (EditText) findViewById(R.id.resetpsw2_ed);
		randomCodeEdit = (EditText) findViewById(R.id.resetpsw_random_edt);
		sendCodeButton = (Button) findViewById(R.id.resetpsw_random_send_btn);
		resetButton = (Button) findViewById(R.id.resetpsw_btn);

		sendCodeButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);

		// 标题栏
		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
		HeaderBarUtil.setHeaderTitle(headerLayout, "忘记密码");
	}

	@Override
	public void onClick(final View v) {
		if (v == sendCodeButton) {
			// Sending a code only needs a non-empty phone field; its format is not checked here.
			if (usernameEdit.getText() == null
					|| usernameEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, "请输入手机号");
			} else {
				getSupportLoaderManager().initLoader(R.id.loader_id_sendrandom,
						null, new VerifyCodeCallbacks(this));
			}
		} else if (v == resetButton) {
			// Checks run in order: phone, code, both password fields non-empty, then equality;
			// only the first failure is shown as a toast.
			if (usernameEdit.getText() == null
					|| usernameEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, "请输入手机号");
			} else if (randomCodeEdit.getText() == null
					|| randomCodeEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, "请输入随机码");
			} else if (passwordEdit.getText() == null
					|| passwordEdit.getText().toString().equals("")
					|| confirmPasswordEdit.getText() == null
					|| confirmPasswordEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, "请输入新密码");
			} else if (!passwordEdit.getText().toString()
					.equals(confirmPasswordEdit.getText().toString())) {
				ToastUtil.showToast(this, "二次密码输入不正确");
			} else {
				// The reset loader starts only after every check has passed.
				getSupportLoaderManager().initLoader(R.id.loader_id_resetpsw,
						null, new ResetPasswordCallbacks(this));
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
