/*
 * Posts the current user's id to the sign endpoint and returns the response map unchanged. There
 * is no precondition, so parameters are always built.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class SignRequest extends BaseHttpTask
{
	public SignRequest(Context context)
	{
		super(context);
		this.url = "http://service.salon.example/user/sign";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		return result;
	}

	@Override
	protected final Object buildParams()
	{
		String uid = UserLoginManager.getInstance().getUserId(
				this.getContext());
		return PostDataGenerator.buildUidBasicParams(uid);
	}

}
