package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.StoreDetailsObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class StoreDetailRequest extends BaseHttpTask
{
	private int	shopId;

	public StoreDetailRequest(Context context, int shopId)
	{
		super(context);
		this.shopId = shopId;
		this.url = "http://service.salon.example/shop/get";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		StoreDetailsObject category = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			if (obj instanceof Hashtable)
			{
				com.a.a.j gson = new com.a.a.p().a().b();
				category = gson.a(gson.a(obj), StoreDetailsObject.class);
			}
		}
		return category;
	}

	@Override
	protected final Object buildParams()
	{
		String uid = UserLoginManager.getInstance().getUserId(
				this.d());
		return PostDataGenerator.buildShopUserParams(this.shopId,uid);
	}

}
