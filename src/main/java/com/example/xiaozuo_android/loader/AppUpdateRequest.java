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
				com.a.a.j gson = new com.a.a.p().a().b();
				info = gson.a(gson.a(obj), AppUpdateInfo.class);
			}
		}
		return info;
	}

	@Override
	protected final Object buildParams()
	{
		return PostDataGenerator.buildVersionParams(AppUtil.getVersionCode(this.d()));
	}

}
