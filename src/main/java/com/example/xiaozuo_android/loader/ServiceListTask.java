package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.DateListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class ServiceListTask extends PagedHttpTask {
	private int shopId;
	private int page;
	private int month;
	private int pageSize;
	private int serviceType;

	public ServiceListTask(Context context, int shopId, int month,
			int serviceType) {
		super(context);

		this.shopId = -1;
		this.month = -1;
		this.page = -1;
		this.pageSize = 20;
		this.serviceType = -1;

		this.shopId = shopId;
		this.month = month;
		this.serviceType = serviceType;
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

		if (listObject == null || !(listObject instanceof List)) {
			return null;
		}

		com.google.gson.Gson builder = new com.google.gson.Gson();
		for (Object itemData : (List<?>) listObject) {
			if (itemData == null || !(itemData instanceof Hashtable)) {
				continue;
			}
			if (objectVector == null) {
				objectVector = new ArrayList<DateListObject>();
			}
			Hashtable<?, ?> item = (Hashtable<?, ?>) itemData;
			objectVector
					.add((DateListObject) builder.fromJson(
							builder.toJson(item),
							DateListObject.class));
		}

		return objectVector;
	}

	protected Object buildParams() {
		return (this.shopId == -1 || this.month == -1 ? null
				: PostDataGenerator.buildClazzListParams(this.shopId,
						this.page, this.month, this.pageSize, this.serviceType));
	}

	public void setPage(int page) {
		this.page = page;
	}
}
