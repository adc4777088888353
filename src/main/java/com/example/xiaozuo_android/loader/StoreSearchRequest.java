package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.StoreListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 
 * 店铺分页获取
 * 
 * 
 */
public class StoreSearchRequest extends PagedHttpTask
{

	private int	cityId	= -1;

	public StoreSearchRequest(Context context, int cityId)
	{
		super(context);
		this.cityId = cityId;
		this.url = "http://service.salon.example/shop/search";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		super.parseResponse(result);
		ArrayList<StoreListObject> stores = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			if (obj instanceof Hashtable)
			{
				Object listObject = ((Hashtable) obj).get("list");
				if (listObject != null && listObject instanceof ArrayList)
				{
					ArrayList restores = (ArrayList) listObject;
					stores = new ArrayList<StoreListObject>();

					if (restores != null && restores.size() > 0)
					{
						com.google.gson.Gson gson = new com.google.gson.Gson();
						for (Object store : restores)
						{
							StoreListObject category = gson.fromJson(
									gson.toJson(store), StoreListObject.class);
							if (category != null)
							{
								stores.add(category);
							}

						}
					}
				}

			}
		}
		return stores;
	}

	@Override
	public final Object loadInBackground()
	{
		return (List<StoreListObject>) super.loadInBackground();
	}

	@Override
	protected Object buildParams()
	{
		return buildStoreParams();
	}

	protected Hashtable<Object, Object> buildStoreParams()
	{
		Hashtable<Object, Object> paramse = null;
		if (cityId < 0)
		{

		} else
		{
			String uid = UserLoginManager.getInstance().getUserId(
					this.getContext());
			paramse = PostDataGenerator.buildDefaultPageParams(20, cityId, uid);
		}
		return paramse;
	}

}
