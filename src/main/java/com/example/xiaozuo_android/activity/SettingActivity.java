/*
 * Settings menu. Its rows open account screens, start a version check, open the dialer with the
 * service number, or ask to confirm logout. onCreate wires every row to the single onClick switch,
 * and it hides the account rows and logout when no user is logged in. The service number fills
 * both the dial URI and the phone row label.
 */
package com.example.xiaozuo_android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.UserLoginManager;

/**
 * 设置界面
 * 
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout headerLayout;
	private RelativeLayout userLayout;
	private RelativeLayout modifyPswLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout informationLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout loginOutLayout;
	private RelativeLayout space2Layout;
	private TextView informationTitle;
	private TextView phoneTitle;

	/**
	 * The number used both in the "tel:" URI and in the phone row text.
	 */
	private static String servicePhone = "4000000000";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 用户信息
		case R.id.setting_user_rlayout:
			// intent is declared in this first case and reused by the later cases, since they all
			// share the switch block's scope.
			Intent intent = new Intent();
			intent.setClass(this, UserInforActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_modifypsw_rlayout:
			intent = new Intent();
			intent.setClass(this, ModifyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_address_rlayout:
			intent = new Intent();
			intent.setClass(this, AddressActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_information_rlayout:
			// showLoading and alwaysNotify are set to true before the options are passed to the
			// version check, which runs on this activity's loader manager.
			com.example.xiaozuo_android.util.UpdateCheckOptions option = new com.example.xiaozuo_android.util.UpdateCheckOptions();
			option.showLoading = true;
			option.alwaysNotify = true;
			new HeaderBarUtil().checkAppVersion(this, getSupportLoaderManager(), option);
			break;
		case R.id.setting_fb_rlayout:
			intent = new Intent();
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_help_rlayout:
			intent = new Intent();
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_phone_rlayout:
			// ACTION_DIAL only opens the dialer with the number filled in. It places no call, so
			// no call permission is needed.
			Uri uri = Uri.parse("tel:" + servicePhone);
			Intent call = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(call);
			break;
		case R.id.setting_loginout:
			// The instance returned here is discarded; getUserName and isLogin are called
			// statically.
			UserLoginManager.getInstance();
			String userName = UserLoginManager.getUserName(this);
			// The negative button carries the confirm label and the logout listener, while the
			// positive button carries the cancel label. The user name is inserted into the prompt
			// text.
			new AlertDialog.Builder(this)
					.setTitle(R.string.prompt)
					.setMessage(getResources().getString(R.string.login_out, userName))
					.setNegativeButton(R.string.dialog_confirm,
							new LogoutDialogListener(this))
					.setPositiveButton(R.string.dialog_cancel,
							new NoOpDialogListener(this)).show();
			break;
		}
	}

	/**
	 * 初始化界面组件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		userLayout = (RelativeLayout) findViewById(R.id.setting_user_rlayout);
		modifyPswLayout = (RelativeLayout) findViewById(R.id.setting_modifypsw_rlayout);
		addressLayout = (RelativeLayout) findViewById(R.id.setting_address_rlayout);
		informationLayout = (RelativeLayout) findViewById(R.id.setting_information_rlayout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.setting_fb_rlayout);
		helpLayout = (RelativeLayout) findViewById(R.id.setting_help_rlayout);
		phoneLayout = (RelativeLayout) findViewById(R.id.setting_phone_rlayout);
		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		loginOutLayout = (RelativeLayout) findViewById(R.id.setting_loginout);

		space2Layout = (RelativeLayout) findViewById(R.id.setting_space2);
		informationTitle = (TextView) findViewById(R.id.setting_information_tv_title);
		phoneTitle = (TextView) findViewById(R.id.setting_phone_tv_title);

		userLayout.setOnClickListener(this);
		modifyPswLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		informationLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);

		loginOutLayout.setOnClickListener(this);

		String versionName = AppUtil.getVersionName(this);
		// Produces a title such as "版本信息 v1.0" from the installed version name.
		informationTitle.setText("版本信息" + " v" + versionName);

		UserLoginManager.getInstance();
		// Visibility is decided once, at creation. The version, help and phone rows stay visible
		// either way.
		if (!UserLoginManager.isLogin(this)) {
			userLayout.setVisibility(View.GONE);
			modifyPswLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			feedbackLayout.setVisibility(View.GONE);
			loginOutLayout.setVisibility(View.GONE);
			space2Layout.setVisibility(View.GONE);
		} else {
			userLayout.setVisibility(View.VISIBLE);
			modifyPswLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.VISIBLE);
			feedbackLayout.setVisibility(View.VISIBLE);
			loginOutLayout.setVisibility(View.VISIBLE);
			space2Layout.setVisibility(View.VISIBLE);
		}

		phoneTitle.setText(getResources().getString(
				R.string.setting_item_phone, servicePhone));

		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
		HeaderBarUtil.setHeaderTitle(
				headerLayout,
				getResources().getString(R.string.setting_title));
	}

}
