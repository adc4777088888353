/*
 * Keeps the signed-in user's details in the "login" preferences and informs ToggleListener objects
 * when they change. Static getters read single keys, with "" or false as the default. saveLogin,
 * saveNickname, saveHeadPic and logout write and commit, then call notifyListeners. The posted
 * onUpdate passes the stored login flag to each listener. saveContactInfo and savePassword write
 * without notifying anyone.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.xiaozuo_android.bean.UserInfo;
import com.example.xiaozuo_android.callback.ToggleListener;

/**
 * 用户登录的管理器。负责管理用户登录状态。当状态变化时可以通过监听接口更新UI
 */
public class UserLoginManager extends ListenerNotifier<ToggleListener> {

	private static UserLoginManager instance;
	
	private UserLoginManager() {
	}
	
	/**
	 * 获取实例
	 * @return 实例
	 */
	public static UserLoginManager getInstance() {
        if (instance == null) {
        	synchronized (UserLoginManager.class) {
        		if (instance == null) {
        			instance = new UserLoginManager();
        		}
        	}
        }

        return instance;
	}
	
	/**
	 * 清除保存的登录信息
	 */
	public static void clearLoginInfo(Context context) {
		// Removes every key this class writes, so afterwards the getters return "" and isLogin
		// returns false.
		SharedPreferences.Editor editor = context.getSharedPreferences("login", Activity.MODE_PRIVATE).edit();
		editor.remove("login_username");
		editor.remove("login_userid");
		editor.remove("login_userpassword");
		editor.remove("login_nickname");
        editor.remove("login_islogin");
        editor.remove("login_headpic");
		editor.remove("login_qq");
		editor.remove("login_wx");
		editor.remove("login_details");
		editor.remove("login_email");
		editor.commit();
	}
	
	/**
	 * 保存用户联系方式信息。即QQ、微信、个人简介、电子邮箱四项信息
	 * @param context 上下文
	 * @param qq QQ号
	 * @param wx 微信号
	 * @param email 电子邮箱地址
	 * @param details 个人简介（详细信息）
	 */
	public static void saveContactInfo(Context context, String qq, String wx, String email, String details) {
		// No notifyListeners call follows, so listeners are not refreshed by this change.
		SharedPreferences.Editor editor = context.getSharedPreferences("login", Activity.MODE_PRIVATE).edit();
		editor.putString("login_qq", qq);
		editor.putString("login_wx", wx);
		editor.putString("login_email", email);
		editor.putString("login_details", details);
		editor.commit();
	}

	/**
	 * 获取用户名
	 * @param context 上下文
	 * @return 用户名
	 */
	public static String getUserName(Context context) {
		// The "" default means a missing name and an empty name look the same to callers.
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_username", "");
	}

	/**
	 * 缓存用户密码
	 * @param context 上下文
	 * @param password 密码
	 */
	public static void savePassword(Context context, String password) {
		SharedPreferences.Editor editor = context.getSharedPreferences("login", Activity.MODE_PRIVATE).edit();
		editor.putString("login_userpassword", password);
		editor.commit();
	}

	/**
	 * 获取缓存的用户密码
	 * @param context 上下文
	 * @return 用户密码
	 */
	public static String getPassword(Context context) {
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_userpassword", "");
	}
	
	/**
	 * 获取用户ID
	 * @param context 上下文
	 * @return 用户ID
	 */
	public static String getUserId(Context context) {
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_userid", "");
	}
	
	/**
	 * 获取用户昵称
	 * @param context 上下文
	 * @return 用户昵称
	 */
	public static String getNickname(Context context) {
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_nickname", "");
	}
	
	/**
	 * 获取用户头像地址
	 * @param context 上下文
	 * @return 用户头像地址
	 */
	public static String getHeadPic(Context context) {
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_headpic", "");
	}
	
	/**
	 * 获取用户QQ号码
	 * @param context 上下文
	 * @return QQ号码
	 */
	public static String getQq(Context context) {
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_qq", "");
	}
	

	/**
	 * 获取用户微信号码
	 * @param context 上下文
	 * @return 微信号码
	 */
	public static String getWx(Context context) {
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_wx", "");
	}
	
	/**
	 * 获取用户详细信息（个人简介）
	 * @param context 上下文
	 * @return 个人简介
	 */
	public static String getDetails(Context context) {
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_details", "");
	}
	
	/**
	 * 获取用户电子邮箱地址
	 * @param context 上下文
	 * @return 电子邮箱地址
	 */
	public static String getEmail(Context context) {
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("login_email", "");
	}
	
	/**
	 * 判断用户是否登录
	 * @param context 上下文
	 * @return 已登录/未登录
	 */
	public static boolean isLogin(Context context) {
		// False when the flag was never written or after clearLoginInfo removed it.
		return context.getSharedPreferences("login", Activity.MODE_PRIVATE).getBoolean("login_islogin", false);
	}

	@Override
	public final void onUpdate(Context context, ToggleListener listener) {
		UserInfo userInfo = new UserInfo();
		userInfo.userName = getUserName(context);
		userInfo.userId = getUserId(context);
		userInfo.nickName = getNickname(context);
		userInfo.extHeadpic = getHeadPic(context);
		// Listeners receive only the login flag, read when the posted update runs.
		listener.onToggle(isLogin(context));
	}
	
	/**
	 * 保存用户的昵称。将更新用户登录状态，更新缓存的登录信息
	 * @param context 上下文
	 * @param nickname 用户昵称
	 */
	public final void saveNickname(Context context, String nickname) {
		// A null nickname writes nothing and posts no notification.
		if (nickname != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("login", Activity.MODE_PRIVATE).edit();
			editor.putString("login_nickname", nickname);
	        editor.commit();
			notifyListeners(context);
		}
	}

	/**
	 * 保存用户登录信息。将更新用户登录状态，缓存用户登录信息
	 * @param context 上下文
	 * @param username 用户名
	 * @param userid 用户ID
	 * @param userpassword 用户密码
	 * @param nickname 用户昵称
	 */
	public final void saveLogin(Context context, String username, String userid, String userpassword, String nickname) {
		// Username and userid must both be non-empty; otherwise nothing is stored and nobody is
		// notified.
		if (userid != null && username != null && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(userid)) {
			// A non-null nickname is committed first through saveNickname, which posts its own
			// notification in addition to the one at the end of this method.
			saveNickname(context, nickname);
			SharedPreferences.Editor editor = context.getSharedPreferences("login", Activity.MODE_PRIVATE).edit();
			editor.putString("login_username", username);
			editor.putString("login_userid", userid);
			editor.putString("login_userpassword", userpassword);
	        // This flag is the value isLogin and onUpdate report.
	        editor.putBoolean("login_islogin", true);
	        editor.commit();
			notifyListeners(context);
		}
	}
	
	/**
	 * 注销当前已登录用户。将更新用户登录状态，清空缓存的登录信息
	 * @param context 上下文
	 */
	public final void logout(Context context) {
		// Clears the keys before notifying, so the posted update reports false.
		clearLoginInfo(context);
		notifyListeners(context);
	}
	
	/**
	 * 保存用户的头像地址。将更新用户登录状态，更新缓存的登录信息
	 * @param context 上下文
	 * @param fileName 头像地址
	 */
	public final void saveHeadPic(Context context, String fileName) {
		// A null file name writes nothing and posts no notification.
		if (fileName != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("login", Activity.MODE_PRIVATE).edit();
			editor.putString("login_headpic", fileName);
	        editor.commit();
			notifyListeners(context);
		}
	}
	
}
