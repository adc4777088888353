/*
 * Loads one page of 20 services for a class id, optionally narrowed by shop and employee, and
 * converts each map in object.list into a DateListObject via Gson. PagedHttpTask's parseResponse
 * runs first to record the total page count.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.DateListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class ServiceListTask extends PagedHttpTask {
	private int clazzId;
	private int shopId;
	private int page;
	private int pageSize;
	private int employeeId;

	public ServiceListTask(Context context, int clazzId, int page,
			int employeeId) {
		super(context);

		this.clazzId = -1;
		this.page = -1;
		// shopId has no constructor argument. It stays -1 unless setShopId is called before the
		// load starts, since buildParams reads it then.
		this.shopId = -1;
		this.pageSize = 20;
		this.employeeId = -1;

		this.clazzId = clazzId;
		this.page = page;
		this.employeeId = employeeId;
		this.url = "http://service.app.example/services/list";
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected List<DateListObject> parseResponse(Hashtable dataMap) {
		super.parseResponse(dataMap);

		Object data = dataMap.get("object");
		if (data == null || !(data instanceof Hashtable)) {
			return null;
		}

		List<DateListObject> objectVector = null;
		Hashtable<?, ?> listData = (Hashtable) data;
		Object listObject = listData.get("list");

		// Null is returned for a missing or non-list "list". A list with no map entries also
		// yields null, since the result list is created only on the first map.
		if (listObject == null || !(listObject instanceof List)) {
			return null;
		}

		com.google.gson.Gson gson = new com.google.gson.Gson();
		for (Object itemData : (List<?>) listObject) {
			if (itemData == null || !(itemData instanceof Hashtable)) {
				continue;
			}
			if (objectVector == null) {
				objectVector = new ArrayList<DateListObject>();
			}
			Hashtable<?, ?> item = (Hashtable<?, ?>) itemData;
			objectVector
					.add(gson.fromJson(
							gson.toJson(item),
							DateListObject.class));
		}

		return objectVector;
	}

	protected Object buildParams() {
		// clazzId and page are required; shopId and employeeId go out as -1 when not set.
		return (this.clazzId == -1 || this.page == -1 ? null
				: PostDataGenerator.buildClazzListParams(this.clazzId,
						this.shopId, this.page, this.pageSize, this.employeeId));
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
}
