/*
 * Loads the first page of 20 shops and converts each map in object.list into a
 * DateServiceTypeObject via Gson. It then stores the result in DateServiceCache as the store
 * selection.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.DateServiceCache;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class SmallShopListTask extends PagedHttpTask {
	private int page;
	private int pageSize;

	public SmallShopListTask(Context context) {
		super(context);

		// page is fixed at 1 with no setter, so only the first page is ever requested.
		this.page = 1;
		this.pageSize = 20;

		this.url = "http://service.app.example/shop/list/small";
	}

	protected List<DateServiceTypeObject> parseResponse(Hashtable dataMap) {
		super.parseResponse(dataMap);

		List<DateServiceTypeObject> objectVector = null;

		Object data = dataMap.get("object");
		if (data != null && data instanceof Hashtable) {
			Hashtable<Object, Object> listData = (Hashtable<Object, Object>) data;
			Object listObject = listData.get("list");
			List<DateServiceTypeObject> listVector = new ArrayList<DateServiceTypeObject>();

			com.google.gson.Gson gson = new com.google.gson.Gson();
			for (Object object : (ArrayList<?>) listObject) {
				if (object == null) {
					continue;
				}
				// Null and non-map entries are skipped; an empty list is returned rather than null
				// when none remain.
				if (object instanceof Hashtable) {
					DateServiceTypeObject itemObj = null;
					Hashtable<?, ?> map = (Hashtable<?, ?>) object;

					itemObj = gson.fromJson(gson.toJson(map), DateServiceTypeObject.class);

					listVector.add(itemObj);
				}
			}

			objectVector = listVector;
		}

		// This runs even when "object" is missing, passing null to the cache.
		DateServiceCache.getInstance().saveStoreSelection(objectVector);
		return objectVector;
	}

	@Override
	protected Object buildParams() {
		return PostDataGenerator.buildPageParams(page, pageSize);
	}
}
