/*
 * Loads one employee's profile for the current user and maps the reply's "object" map to a
 * HairdresserObject via Gson. It returns null when that field is missing or not a map.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class GetHairdresserTask extends BaseHttpTask {

	private int employeeId;

	public GetHairdresserTask(Context context, int employeeId) {
		super(context);

		this.employeeId = -1;
		this.employeeId = employeeId;
		this.url = "http://service.app.example/employee/get";
	}

	protected HairdresserObject parseResponse(Hashtable dataMap) {
		HairdresserObject obj = null;

		Object data = dataMap.get("object");
		if (data == null || !(data instanceof Hashtable)) {
			return null;
		}

		com.google.gson.Gson gson = new com.google.gson.Gson();
		// The nested map is serialized again to JSON so Gson can bind it to the bean's fields.
		obj = gson.fromJson(gson.toJson(data), HairdresserObject.class);

		return obj;
	}

	protected Object buildParams() {
		// -1 marks an unset employee id, and no request is sent then.
		if (this.employeeId == -1) {
			return null;
		}

		final UserLoginManager mgr = UserLoginManager.getInstance();
		final String uId = mgr.getUserId(this.getContext());

		return PostDataGenerator.buildEidUserParams(this.employeeId, uId);
	}
}
