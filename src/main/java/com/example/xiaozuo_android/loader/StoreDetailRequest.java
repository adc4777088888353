/*
 * Fetches one shop's details for the current user and converts the response's "object" map into a
 * StoreDetailsObject. The result is null when "object" is missing or not a Hashtable.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.StoreDetailsObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class StoreDetailRequest extends BaseHttpTask
{
	/**
	 * No sentinel is checked, so parameters are built for any shop id.
	 */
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
		StoreDetailsObject storeDetails = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			if (obj instanceof Hashtable)
			{
				com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
				storeDetails = gson.fromJson(gson.toJson(obj), StoreDetailsObject.class);
			}
		}
		return storeDetails;
	}

	@Override
	protected final Object buildParams()
	{
		String uid = UserLoginManager.getInstance().getUserId(
				this.getContext());
		// Argument order here is the shop id first, then the uid.
		return PostDataGenerator.buildShopUserParams(this.shopId,uid);
	}

}
