/*
 * Fetches one page of the current user's orders filtered by status and converts the response's
 * "object" map into a ProductOrderListObject. Both page and status are needed; either one left at
 * -1 means no parameters.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.ProductOrderListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class OrderListRequest extends PagedHttpTask
{
	private int			page		= -1;
	/**
	 * Fixed page size, so every request asks for 20 orders.
	 */
	private int			pageSize	= 20;
	private int			status		= -1;

	public OrderListRequest(Context context, int page, int status)
	{
		super(context);
		this.page = page;
		this.status = status;
		this.url = "http://service.salon.example/seal/order/my";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		// The PagedHttpTask handling runs first on the same map, before this class reads "object".
		super.parseResponse(result);
		ProductOrderListObject orderList = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			if (obj instanceof Hashtable)
			{
				com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
				orderList = gson.fromJson(gson.toJson(obj), ProductOrderListObject.class);
			}
		}
		return orderList;
	}

	@Override
	protected final Object buildParams()
	{
		Object params = null;
		if (page != -1 && status != -1)
		{
			String uid = UserLoginManager.getInstance().getUserId(
					this.getContext());
			params = PostDataGenerator.buildStatusPageParams(uid, status,
					page, pageSize);
		}
		return params;
	}
}
