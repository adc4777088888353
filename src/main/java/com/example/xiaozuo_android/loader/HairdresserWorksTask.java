/*
 * Loads one page of an employee's works, 20 per page, for the current user. parseResponse first
 * lets PagedHttpTask record the total page count, then converts each map in object.list into a
 * HairdresserWorksObject via Gson.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.HairdresserWorksObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class HairdresserWorksTask extends PagedHttpTask {
	private int page;
	private int pageSize;
	private int employeeId;

	public HairdresserWorksTask(Context context, int employeeId, int page) {
		super(context);

		this.page = -1;
		this.pageSize = 20;
		this.employeeId = -1;
		this.employeeId = employeeId;
		this.page = page;
		this.url = "http://service.app.example/employee/works";
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected List<HairdresserWorksObject> parseResponse(Hashtable dataMap) {
		// This call only stores totalPage for getTotalPage; its return value is always null and is
		// not used.
		super.parseResponse(dataMap);
		List<HairdresserWorksObject> objectVector = null;

		Object data = dataMap.get("object");
		if (data != null && data instanceof Hashtable) {
			Hashtable<?, ?> listData = (Hashtable) data;
			Object listObject = listData.get("list");

			if (listObject == null || !(listObject instanceof List)) {
				// A missing or non-list "list" gives null rather than an empty list.
				return null;
			}

			com.google.gson.Gson gson = new com.google.gson.Gson();
			for (Object itemData : (List<?>) listObject) {
				if (itemData == null || !(itemData instanceof Hashtable)) {
					continue;
				}
				// The list is created lazily, so a reply whose entries are all null or non-maps
				// also yields null.
				if (objectVector == null) {
					objectVector = new ArrayList<HairdresserWorksObject>();
				}
				Hashtable<?, ?> item = (Hashtable<?, ?>) itemData;
				HairdresserWorksObject obj = gson.fromJson(
						gson.toJson(item),
						HairdresserWorksObject.class);
				objectVector.add(obj);
			}
		}

		return objectVector;
	}

	protected Object buildParams() {
		// Both the employee id and the page must be set; -1 for either skips the request.
		if (this.employeeId == -1 || this.page == -1) {
			return null;
		}

		final UserLoginManager mgr = UserLoginManager.getInstance();
		String uId = mgr.getUserId(this.getContext());
		return PostDataGenerator.buildEidUserPageParams(this.employeeId, uId,
				this.pageSize, this.page);
	}

}
