/*
 * Holds four String user fields as public members, all null until assigned.
 */
package com.example.xiaozuo_android.bean;

public class UserInfo {
	public String extHeadpic;
	public String nickName;
	public String userId;
	public String userName;
}
