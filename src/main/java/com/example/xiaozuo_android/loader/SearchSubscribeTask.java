/*
 * Sends a subscribe search for the given service, employee and shop ids with the user id. It maps
 * the reply's "object" map to a CalendarObject via Gson, or returns null when that field is
 * missing or not a map.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.CalendarObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class SearchSubscribeTask extends BaseHttpTask {
	private int employeeId;
	private int shopId;
	private int serviceId;

	public SearchSubscribeTask(Context context, int employeeId, int shopId, int serviceId) {
		super(context);

		this.serviceId = -1;
		this.shopId = -1;
		this.employeeId = -1;
		this.employeeId = employeeId;
		this.shopId = shopId;
		this.serviceId = serviceId;
		this.url = "http://service.app.example/subscribe/search";
	}

	protected CalendarObject parseResponse(Hashtable dataMap) {
		CalendarObject obj = null;
		Object data = dataMap.get("object");

		if (data != null && data instanceof Hashtable) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			obj = gson.fromJson(gson.toJson(data), CalendarObject.class);
		}

		return obj;
	}

	protected Object buildParams() {
		// Only serviceId is required; employeeId and shopId are passed on even when they are -1.
		if (this.serviceId == -1) {
			return null;
		}

		final UserLoginManager mgr = UserLoginManager.getInstance();

		return PostDataGenerator.buildServiceOrderParams(
				mgr.getUserId(this.getContext()), this.employeeId, this.shopId, this.serviceId);
	}

}
