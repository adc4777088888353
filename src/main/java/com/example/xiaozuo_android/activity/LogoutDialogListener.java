/*
 * Dialog button handler that logs the user out through UserLoginManager, closes the settings
 * screen and opens the login and register screen.
 */
package com.example.xiaozuo_android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.xiaozuo_android.util.UserLoginManager;

/**
 * 退出登录并跳转到登录页
 */
final class LogoutDialogListener implements DialogInterface.OnClickListener {
    LogoutDialogListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserLoginManager.getInstance().logout(activity);
        // finish only marks the activity for closing, so it is still a usable context for building
        // and starting the intent below.
        activity.finish();
        Intent intent=new Intent();
		intent.setClass(activity, LoginAndRegisterActivity.class);
		activity.startActivity(intent);
    }

    private SettingActivity activity;
}
