/*
 * Posts a request that removes a shop from the current user's collection and returns the raw
 * response map; a shop id of -1 means no parameters are built.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 
 * 取消收藏
 * 
 * 
 */
public final class CancelCollectRequest extends BaseHttpTask
{
	private int	shopId	= -1;

	public CancelCollectRequest(Context context, int shopId)
	{
		super(context);
		this.shopId = shopId;
		this.url = "http://service.salon.example/shop/collect/cancle";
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
		if (shopId == -1)
		{

		} else
		{
			String uid = UserLoginManager.getInstance().getUserId(
					this.getContext());
			// Uses buildShopUidParams, not the buildShopParams used when adding, with the uid
			// passed first.
			params = PostDataGenerator.buildShopUidParams(uid, shopId);
		}
		return params;
	}

}
