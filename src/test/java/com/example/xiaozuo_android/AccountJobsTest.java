/*
 * Robolectric tests that drive the register, login, reset-password and splash screens through
 * clicks and typing, against the backend that TestSupport reaches. Each test first walks through
 * the validation toasts in order, then takes the success path. clickForToast ties each click to
 * the toast it must produce. TestSupport supplies already registered numbers (newUser), fresh
 * numbers (newPhone), the SMS code the server sent (smsCode) and a direct login. The checks on
 * UserLoginManager prove what a screen stored, not just what it showed.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.activity.ResetPasswordActivity;
import com.example.xiaozuo_android.activity.SplashActivity;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.example.xiaozuo_android.view.MainTabTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Issue 11, part 1: register, log in (and again at the splash), reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestSupport {

	/**
	 * Replaces only this field's text. Earlier entries stay in place, so each later click is
	 * checked against everything typed so far.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks a view and waits for the toast it leads to. */
	static void clickForToast(Activity a, int id, String toast) {
		// Without the reset, an equal toast left by an earlier click would satisfy the wait at
		// once, and a click that shows nothing would pass.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		TestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerFromMeTabLogsInAndShowsNickname() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(3);
		// While no one is logged in, the me tab starts the login screen for a result. The same
		// intent builds LoginAndRegisterActivity here and is used later to hand the result back to
		// main.
		Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
		LoginAndRegisterActivity a = Robolectric.buildActivity(LoginAndRegisterActivity.class, toLogin).setup().get();
		a.findViewById(R.id.register_layout).performClick();
		// Idles the main looper so the switch to the register form finishes before its fields are
		// used.
		shadowOf(Looper.getMainLooper()).idle();

		clickForToast(a, R.id.register_random_send_btn, a.getString(R.string.toast_phone_empty));
		type(a, R.id.register_username_edt, "1380013");
		// Seven digits pass the empty check but fail the phone-format check, before any server
		// call.
		clickForToast(a, R.id.register_random_send_btn, a.getString(R.string.toast_phone_error));
		String taken = TestSupport.newUser();
		type(a, R.id.register_username_edt, taken);
		// A registered number gets through the local checks, and the server refuses it.
		clickForToast(a, R.id.register_random_send_btn, "该手机号已注册");
		Button send = (Button) a.findViewById(R.id.register_random_send_btn);
		// After the refused send, the button still shows its normal label, so no countdown
		// started.
		assertEquals(a.getString(R.string.register_send_random_btn), send.getText().toString());

		String phone = TestSupport.newPhone();
		type(a, R.id.register_username_edt, phone);
		clickForToast(a, R.id.register_random_send_btn, a.getString(R.string.toast_random_send_success));
		// The label with 59 shows that the countdown began and ticked once.
		TestSupport.waitUntil(() -> a.getString(R.string.register_send_random_countdown, "59").equals(send.getText().toString()));
		clickForToast(a, R.id.register_btn, a.getString(R.string.toast_userpsw_empty));
		type(a, R.id.register_userpsw_edt, TestSupport.PASSWORD);
		clickForToast(a, R.id.register_btn, a.getString(R.string.toast_random_empty));
		// Picks a code that surely differs from the real one: 111111 when the real code is 000000,
		// otherwise 000000.
		type(a, R.id.register_random_edt, "000000".equals(TestSupport.smsCode(phone)) ? "111111" : "000000");
		clickForToast(a, R.id.register_btn, "验证码错误或已过期");
		// A rejected code must not leave a stored login behind.
		assertFalse(UserLoginManager.isLogin(a));

		type(a, R.id.register_random_edt, TestSupport.smsCode(phone));
		clickForToast(a, R.id.register_btn, a.getString(R.string.register_success));
		assertTrue(a.isFinishing());
		// Registering also logs in: the screen finishes and the stored user name is the phone.
		assertEquals(phone, UserLoginManager.getUserName(a));

		// Main learns of the login only when it gets the result, and even RESULT_CANCELED makes it
		// refresh the me tab.
		shadowOf(main).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		// The default nickname is 用户 followed by the digits from index 7 onward, so an 11-digit
		// number shows its last four digits.
		assertEquals("用户" + phone.substring(7), ((TextView) main.findViewById(R.id.my_tv_username)).getText().toString());
	}

	@Test
	public void loginChecksFieldsAndPasswordThenSplashLogsInAgain() throws Exception {
		String phone = TestSupport.newUser();
		LoginAndRegisterActivity a = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
		clickForToast(a, R.id.login_btn, a.getString(R.string.toast_username_empty));
		type(a, R.id.login_username_edt, "138001");
		// Six digits fail the format check before the password is looked at.
		clickForToast(a, R.id.login_btn, a.getString(R.string.toast_phone_error));
		type(a, R.id.login_username_edt, phone);
		clickForToast(a, R.id.login_btn, a.getString(R.string.toast_userpsw_empty));
		type(a, R.id.login_userpsw_edt, "wrong-password");
		clickForToast(a, R.id.login_btn, "手机号或密码错误");
		// A failed login keeps the screen open so the user can try again.
		assertFalse(a.isFinishing());
		// back closes the loading dialog before the answer; the next try shows it again
		ShadowToast.reset();
		a.findViewById(R.id.login_btn).performClick();
		// The dialog cancelled here is the loading dialog opened by this click. The reply must
		// still arrive as a toast afterwards.
		ShadowDialog.getLatestDialog().cancel();
		TestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(a, R.id.login_userpsw_edt, TestSupport.PASSWORD);
		a.findViewById(R.id.login_btn).performClick();
		// Checked right after the click, before any reply, so the dialog really reopened after the
		// earlier cancel.
		assertTrue(LoadingDialogUtil.isLoading());
		TestSupport.waitUntil(a::isFinishing);
		assertEquals(phone, UserLoginManager.getUserName(a));

		// the guide's run has been had; the next start logs in again with the stored login
		a.getSharedPreferences("login", Activity.MODE_PRIVATE).edit().putBoolean("is_first" + a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName, true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The test treats the removal of the loader_id_login loader as the end of the splash's
		// stored-login attempt.
		TestSupport.waitUntil(() -> splash.getSupportLoaderManager().getLoader(R.id.loader_id_login) == null);
		// Advancing the looper clock by two seconds lets any delayed navigation the splash
		// scheduled run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Because the stored login worked, the main screen is not asked to show the login screen.
		assertFalse(next.getBooleanExtra("isShowLogin", false));
		assertTrue(UserLoginManager.isLogin(splash));
	}

	@Test
	public void resetForgottenPasswordThenNewOneLogsIn() {
		String phone = TestSupport.newUser();
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
		// The forgotten-password link starts ResetPasswordActivity, which is built from that very
		// intent.
		login.findViewById(R.id.login_find_psw).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();

		clickForToast(a, R.id.resetpsw_random_send_btn, "请输入手机号");
		// Both the send button and the submit button check the phone before anything else.
		clickForToast(a, R.id.resetpsw_btn, "请输入手机号");
		type(a, R.id.resetpsw_username_edt, phone);
		clickForToast(a, R.id.resetpsw_btn, "请输入随机码");
		clickForToast(a, R.id.resetpsw_random_send_btn, a.getString(R.string.toast_random_send_success));
		Button send = (Button) a.findViewById(R.id.resetpsw_random_send_btn);
		// The reset screen's countdown uses the restart label, unlike the register screen.
		TestSupport.waitUntil(() -> a.getString(R.string.register_send_random_btn_restart, "59").equals(send.getText().toString()));
		type(a, R.id.resetpsw_random_edt, "000000".equals(TestSupport.smsCode(phone)) ? "111111" : "000000");
		clickForToast(a, R.id.resetpsw_btn, "请输入新密码");
		type(a, R.id.resetpsw_ed, "newpass456");
		type(a, R.id.resetpsw2_ed, "newpass457");
		// Empty and mismatched new passwords are caught locally. The wrong code typed earlier is
		// only refused by the server after these checks pass.
		clickForToast(a, R.id.resetpsw_btn, "二次密码输入不正确");
		type(a, R.id.resetpsw2_ed, "newpass456");
		clickForToast(a, R.id.resetpsw_btn, "验证码错误或已过期");
		assertFalse(a.isFinishing());

		type(a, R.id.resetpsw_random_edt, TestSupport.smsCode(phone));
		clickForToast(a, R.id.resetpsw_btn, "密码已修改，请妥善保管您的密码");
		assertTrue(a.isFinishing());
		// Logging in with the new password proves the server stored it.
		TestSupport.login(phone, "newpass456");
	}
}
