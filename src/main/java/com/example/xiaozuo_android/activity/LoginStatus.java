package com.example.xiaozuo_android.activity;

/**
 * 登录状态
 */
enum LoginStatus {
	/**未登录*/
    STATUS_UNLOGIN,
    /**登录中*/
    STATUS_LOGINING,
    /**登录成功*/
    STATUS_LOGINSUCCESS,
    /**登录失败*/
    STATUS_LOGINFAILE;

    
}
