/*
 * Registers a user with phone, password and verification code and, on success, saves the login
 * locally. The returned value is the raw "object" map, or null when the server sends a string or
 * nothing.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 用户注册，请求地址：/user/register
 */
public final class RegisterRequest extends BaseHttpTask
{
	private String	phone;
	private String	password;
	private String	code;

	public RegisterRequest(Context context, String phone,
			String password, String code)
	{
		super(context);
		this.phone = phone;
		this.password = password;
		this.code = code;
		this.url = "http://service.salon.example/user/register";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		Object user = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			if (obj instanceof String)
			{
				// 返回字符串时结果为null
			} else if (obj instanceof Hashtable)
			{
				user = obj;
				// The login is saved only when getStatus() is present and its flag is set.
				if (this.getStatus() != null
						&& this.getStatus().isFlag())
				{
					Hashtable userTable = (Hashtable) user;
					if (userTable != null)
					{
						String uid = null;
						Object idObj = userTable.get("id");
						// An Integer id 42 becomes "42"; an id of any other type leaves uid null
						// and skips saving.
						if (idObj instanceof Integer)
						{
							uid = idObj + "";
						} else if (idObj instanceof String)
						{
							uid = (String) idObj;
						}
						String uname = (String) userTable.get("username");
						if (uid != null && uname != null)
						{
							if (!"".equals(uid) && !"".equals(uname))
							{
								// A missing nickname becomes the text "null" here, because the
								// value is built by string concatenation.
								String nickname = "" + userTable.get("nickname");
								// The password saved is the one sent in this request, not a value
								// from the response.
								UserLoginManager.getInstance()
										.saveLogin(this.getContext(), uname, uid,
												this.password, nickname);
							}
						}
					}
				}
			}

		}
		return user;
	}

	@Override
	protected final Object buildParams()
	{
		Object params = null;
		if (phone != null && password != null && code != null)
		{
			params = PostDataGenerator.buildRegisterParams(phone, password, code);
		}
		return params;
	}
}
