/*
 * Runs the splash screen's automatic login. onCreateLoader marks the splash activity as logging in
 * and builds a LoginTask from the stored user name and password. onLoadFinished records success or
 * failure in loginStatus, which SplashRunnable reads to choose the next screen.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.bean.UserInfo;
import com.example.xiaozuo_android.loader.LoginTask;
import com.example.xiaozuo_android.util.UserLoginManager;

/**
 * 启动页自动登录回调
 */
final class UserLoginLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    UserLoginLoaderCallbacks(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final android.support.v4.content.Loader<UserInfo> onCreateLoader(int id, Bundle args) {
        // Set before the task exists, so that SplashRunnable sees a pending login and can cancel
        // it.
        activity.loginStatus = LoginStatus.STATUS_LOGINING;
		String userName = UserLoginManager.getInstance().getUserName(activity);
		String password = UserLoginManager.getInstance().getPassword(activity);
        return new LoginTask(activity, userName, password);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        LoginTask task = (LoginTask) loader;
      
		// A missing status counts as a failure, the same as a false flag.
		if (task.getStatus() != null&& task.getStatus().isFlag()) {
			activity.loginStatus = LoginStatus.STATUS_LOGINSUCCESS;
		} else {
			activity.loginStatus = LoginStatus.STATUS_LOGINFAILE;
		}
        // The loader is destroyed after every result, so a later initLoader with this id starts a
        // new login.
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    private SplashActivity activity;

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader) {
    }
}
