package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.UserObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class UserInfoRequest extends BaseHttpTask
{
	public UserInfoRequest(Context context)
	{
		super(context);
		this.url = "http://service.salon.example/user/get";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		Object reject = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			com.a.a.j gson = new com.a.a.p().a().b();
			reject = gson.a(gson.a(obj), UserObject.class);
		}
		return reject;
	}

	@Override
	protected final Object buildParams()
	{
		String uid = UserLoginManager.getInstance().getUserId(
				this.d());
		return PostDataGenerator.buildUidParams(uid);
	}

}
