/*
 * Loads one page of up to 100 cart entries for the current user and converts each map in
 * object.list into a CartListObject via Gson. It then saves the sum of the entries' totals as the
 * cart count in CartCountManager. PagedHttpTask's parseResponse runs first, so getTotalPage
 * reflects the reply.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.CartListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.CartCountManager;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class SearchCartTask extends PagedHttpTask {
	private int page;
	private int pageSize;

	public SearchCartTask(Context context, int page) {
		super(context);

		this.page = -1;
		this.pageSize = 100;
		this.page = page;
		this.url = "http://service.app.example/shoppingcart/search";
	}

	protected List<CartListObject> parseResponse(Hashtable dataMap) {
		super.parseResponse(dataMap);

		Object data = dataMap.get("object");
		if (data == null || !(data instanceof Hashtable)) {
			return null;
		}

		List<CartListObject> objectVector = null;
		Hashtable<Object, Object> listData = (Hashtable<Object, Object>) data;
		Object listObject = listData.get("list");

		// A missing or non-list "list" returns null before any cart count is saved.
		if (listObject == null || !(listObject instanceof List)) {
			return null;
		}

		com.google.gson.Gson gson = new com.google.gson.Gson();
		for (Object itemData : (List<Object>) listObject) {
			if (itemData == null || !(itemData instanceof Hashtable)) {
				continue;
			}
			// The list is created lazily: if no entry is a map, the result stays null and
			// updateCartTotal returns at once.
			if (objectVector == null) {
				objectVector = new ArrayList<CartListObject>();
			}
			Hashtable<Object, Object> item = (Hashtable<Object, Object>) itemData;
			objectVector.add(gson.fromJson(gson.toJson(item), CartListObject.class));
		}
		updateCartTotal(objectVector);
		return objectVector;
	}

	@Override
	protected Object buildParams() {
		if (page == -1) {
			return null;
		}

		final UserLoginManager mgr = UserLoginManager.getInstance();

		return PostDataGenerator.buildUidPageParams(mgr.getUserId(this.getContext()),
				this.page, this.pageSize);
	}

	/**
	 * Sums getTotal over this page only. For example, entries with totals 2 and 3 save 5, while a
	 * sum of 0 leaves the stored count unchanged.
	 */
	private void updateCartTotal(List<CartListObject> list) {
		if (list == null) {
			return;
		}

		Iterator<CartListObject> itemIterator = list.iterator();
		int total = 0;
		CartListObject item = null;

		while (itemIterator.hasNext()) {
			item = itemIterator.next();
			if (item != null) {
				total += item.getTotal();
			}
		}

		if (total > 0) {
			CartCountManager.getInstance().saveCartCount(this.getContext(), total);
		}
	}
}
