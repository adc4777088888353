/*
 * Sends the installed version code to the update service and converts the response's "object" map
 * into an AppUpdateInfo.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.AppUpdateInfo;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.Hashtable;

public final class AppUpdateRequest extends BaseHttpTask
{
	public AppUpdateRequest(Context context)
	{
		super(context);
		this.url = "http://service.salon.example/soft/update";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		AppUpdateInfo info = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			if (obj instanceof Hashtable)
			{
				// The map is serialized back to JSON and read into the bean; the result is null
				// when "object" is absent or not a Hashtable.
				com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
				info = gson.fromJson(gson.toJson(obj), AppUpdateInfo.class);
			}
		}
		return info;
	}

	@Override
	protected final Object buildParams()
	{
		return PostDataGenerator.buildVersionParams(AppUtil.getVersionCode(this.getContext()));
	}

}
