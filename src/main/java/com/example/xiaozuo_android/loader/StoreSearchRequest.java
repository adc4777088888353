/*
 * Fetches one page of 20 shops for the current user and converts each entry of the response's
 * "list" into a StoreListObject. The class is left open, and parameter building sits in
 * buildStoreParams, so a subclass can reuse or extend the page map.
 */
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

	/**
	 * Any negative page means no parameters are built.
	 */
	private int	page	= -1;

	public StoreSearchRequest(Context context, int page)
	{
		super(context);
		this.page = page;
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
				// Only an ArrayList is accepted. In that case the result is a list, empty when the
				// server list is empty, while any other shape gives null.
				if (listObject != null && listObject instanceof ArrayList)
				{
					ArrayList storeList = (ArrayList) listObject;
					stores = new ArrayList<StoreListObject>();

					if (storeList != null && storeList.size() > 0)
					{
						// Plain Gson, unlike the siblings that call serializeNulls, so null map
						// values are left out of the intermediate JSON.
						com.google.gson.Gson gson = new com.google.gson.Gson();
						for (Object store : storeList)
						{
							StoreListObject storeObject = gson.fromJson(
									gson.toJson(store), StoreListObject.class);
							if (storeObject != null)
							{
								stores.add(storeObject);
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
		return super.loadInBackground();
	}

	@Override
	protected Object buildParams()
	{
		return buildStoreParams();
	}

	protected Hashtable<Object, Object> buildStoreParams()
	{
		Hashtable<Object, Object> params = null;
		if (page < 0)
		{

		} else
		{
			String uid = UserLoginManager.getInstance().getUserId(
					this.getContext());
			params = PostDataGenerator.buildDefaultPageParams(20, page, uid);
		}
		return params;
	}

}
