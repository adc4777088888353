/*
 * Fetches the current user's profile and converts the response's "object" into a UserObject
 * through a Gson round trip. It returns null when "object" is absent.
 */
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
		Object user = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			// Unlike the sibling requests there is no Hashtable check, so any non-null "object"
			// value is handed to Gson.
			com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
			user = gson.fromJson(gson.toJson(obj), UserObject.class);
		}
		return user;
	}

	@Override
	protected final Object buildParams()
	{
		String uid = UserLoginManager.getInstance().getUserId(
				this.getContext());
		return PostDataGenerator.buildUidParams(uid);
	}

}
