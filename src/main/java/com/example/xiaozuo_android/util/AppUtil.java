/*
 * Static helpers shared by activities: unit conversion, MD5 hex, time formatting, keyboard hiding,
 * view measuring, network and login checks, version lookup and a two-press exit. exitApp and
 * ExitResetTask share exitPending. The first press sets it and schedules a reset after 2 seconds;
 * a press while it is still set finishes the current activity and every activity on ActivityStack.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.view.Display;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.baseui.ActivityStack;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public final class AppUtil {
	
	/**
	 * Set on the caller's thread and cleared on the Timer thread by ExitResetTask.
	 */
	static Boolean exitPending = false;
	
	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 * @param context 传入的上下文对象
	 * @param dpValue <code>float</code>原始dp值
	 * @return int 目标px值
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取屏幕宽度，高度信息
	 * 
	 * @param context
	 * @return 返回屏幕数据
	 */
	public static Display getDisplay(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}
	
	/**
	 * MD5 加密字符串
	 * @param src
	 * @return
	 */
	public static String md5(String src) {
		// Stays empty if hashing throws, for example on a null src.
		String signStr = "";
		try {
			MessageDigest alg = MessageDigest.getInstance("MD5");// 选择MD5算法
			alg.update(src.getBytes());
			byte[] digest = alg.digest(); // 获取信息摘要
			// Each digest byte becomes two lowercase hex digits, high nibble first, so a 16-byte
			// MD5 gives 32 characters. Byte 0xA3 appends "a" then "3".
			StringBuffer buffer = new StringBuffer(digest.length << 1);
			for (int i = 0; i < digest.length; i++) {
				buffer.append(Character.forDigit((digest[i] & 0xF0) >> 4, 16));
				buffer.append(Character.forDigit(digest[i] & 0xF, 16));
			}
			signStr = buffer.toString();
		} catch (Exception e) {
		}
		return signStr;
	}
	
	/**
	 * 把指定的long值类型的时间格式化为日期时间
	 * 
	 * @param format
	 * @param milliseconds
	 *            以秒为单位的时间, =0时返回空字符串
	 * @return
	 */
	public static String formatTime(String format, long milliseconds) {
		// The value is multiplied by 1000, so it is in seconds: 1 formats as one second after the
		// epoch in the default time zone. A value of 0 returns "" instead of the epoch.
		return milliseconds != 0 ? new SimpleDateFormat(format).format(new Date(milliseconds * 1000)) : "";
	}
	
	/**
	 * 隐藏键盘
	 * 
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentView = activity.getCurrentFocus();
		if (currentView != null && imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 获取控件尺寸
	 * @param v
	 * @return
	 */
	public static int[] measureView(View v){
        if (v == null) {
            return null;
        }
        // Both specs are UNSPECIFIED with size 0, so the view reports its own natural size
        // whatever its parent is. The result is {width, height}.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        return new int[]{v.getMeasuredWidth(), v.getMeasuredHeight()};
    }
	
	/**
	 * 替换HTML标签
	 * @param content
	 * @return
	 */
	public static String replaceHtmlTags(String content){
        try {
            content = content.replace("<br />", "\n");
            content = content.replace("&nbsp;", " ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
	
	/**
	 * 判断网络是否可用
	 * @param c
	 * @return true - 可用
	 */
	public static boolean isNetworkAvailable(Context c){
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// False when there is no active network.
		return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isAvailable() : false;
	} 
	
	public static String getVersionName(Context c){
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static int getVersionCode(Context c){
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// 1 is returned if the package cannot be found.
			return 1;
		}
	}
	
	/**
	 * 获取Android分配的当前应用内存
	 */
	public static long getMemoryClassBytes(Context c) {
		 long bytes = 0;
		try {
			// getMemoryClass is in megabytes, and two shifts of 10 multiply by 1024 twice, so 64
			// becomes 67108864 bytes. Any exception leaves 0.
			bytes = (((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() << 10) << 10;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	public static void exitApp(Context c) {
		// A second press inside the 2-second window. The passed Context must be an Activity, since
		// it is cast and finished before the stack is emptied.
		if (exitPending) { 
			((Activity) c).finish();
            while (ActivityStack.getInstance().size() > 0) {
                ((Activity)ActivityStack.getInstance().pop()).finish();
            }
			return;
		}
		exitPending = true;
		ToastUtil.showToast(c, "再按一次退出程序");
		// A new Timer is created on each first press. Its task clears exitPending so the next
		// press counts as a first press again.
		new Timer().schedule(new ExitResetTask(), 2000);// 2秒后重置exitPending为false
	}
	
	public static boolean checkNetwork(Context c) {
		boolean isAvailable = isNetworkAvailable(c);
		if(!isAvailable) {
			ToastUtil.showToast(c, R.string.network_unavailable);
		}
		return isAvailable;
	}
	
	public static boolean checkLogin(Context c) {
		UserLoginManager.getInstance();
		// When the user is not logged in, the login screen is opened and false is returned, so
		// callers can stop the action.
		boolean isLogin = UserLoginManager.isLogin(c);
		if(!isLogin) {
			Intent intent = new Intent();
			intent.setClass(c, LoginAndRegisterActivity.class);
			c.startActivity(intent);
		}
		return isLogin;
	}
}
