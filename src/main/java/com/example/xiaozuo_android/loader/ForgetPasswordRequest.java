/*
 * Posts a phone number, a verification code and a new password to reset the password, returning
 * the raw response map.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.Hashtable;

/**
 * 
 * 忘记密码
 * 
 * 
 * 
 */
public final class ForgetPasswordRequest extends BaseHttpTask
{
	private String	phone;
	private String	code;
	private String	password;

	public ForgetPasswordRequest(Context context, String phone,
			String code, String password)
	{
		super(context);
		this.phone = phone;
		this.code = code;
		this.password = password;
		this.url = "http://service.salon.example/user/forget/password";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		return result;
	}

	@Override
	protected final Object buildParams()
	{
		Object params = null;
		// Only the phone is checked: a null or empty phone gives null params, while a null code or
		// password is passed on as is.
		if (phone != null && !"".equals(phone))
		{
			params = PostDataGenerator.buildResetPasswordParams(phone, code,
					password);
		}
		return params;
	}
}
