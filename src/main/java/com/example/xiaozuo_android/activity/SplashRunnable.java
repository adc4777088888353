/*
 * Runs when the splash screen ends and picks the next screen from a first-run flag in the "login"
 * preferences and from the login state that UserLoginLoaderCallbacks writes on the splash
 * activity. On first run it saves the flag and opens the guide. On later runs, a failed or
 * still-pending automatic login clears the stored login info and starts the main screen with the
 * login flag; an unstarted or successful login opens the main screen directly. The splash activity
 * finishes in every case.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.SharedPreferences;

import com.example.xiaozuo_android.MainActivity;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.UserLoginManager;

/**
 * 启动页结束后根据首次运行和登录状态跳转
 */
final class SplashRunnable implements Runnable {
    SplashRunnable(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        SharedPreferences sp = activity.getSharedPreferences("login", Activity.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install takes the guide branch.
        boolean installed = sp.getBoolean(activity.getFirstRunKey(), false);
        if (installed) {
            if (activity.loginStatus == LoginStatus.STATUS_LOGINING) {
                // A login that is still running is cancelled and counted as a failure, so the next
                // check handles it like a failed login instead of waiting for it.
                activity.getSupportLoaderManager().destroyLoader(R.id.loader_id_login);
                activity.loginStatus = LoginStatus.STATUS_LOGINFAILE;
            }
            if (activity.loginStatus == LoginStatus.STATUS_LOGINFAILE) {
            	UserLoginManager.getInstance().clearLoginInfo(activity);
                MainActivity.startWithLogin(activity, true);
            } else {
                activity.openActivity(MainActivity.class);
            }
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(activity.getFirstRunKey(), true);
            // commit writes synchronously, so the flag is saved before the guide opens.
            editor.commit();
            activity.openActivity(GuideActivity.class);
        }
        activity.finish();
    }

    private SplashActivity activity;
}
