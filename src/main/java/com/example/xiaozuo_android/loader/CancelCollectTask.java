/*
 * Removes an employee from the current user's collection, the counterpart of AddCollectTask,
 * building params with buildEidUserCheckParams. On success it marks the collection changed through
 * CollectManager and returns the raw map.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.CollectManager;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class CancelCollectTask extends BaseHttpTask {
	private int employeeId;

	public CancelCollectTask(Context context, int employeeId) {
		super(context);

		this.employeeId = -1;
		this.employeeId = employeeId;
		this.url = "http://service.app.example/employee/collect/cancle";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		if (this.getStatus().isFlag()) {
			CollectManager.getInstance().markCollectChanged(this.getContext());
		}
		return dataMap;
	}

	protected Object buildParams() {
		// An employee id of -1 means none was given, so the request is skipped.
		if (this.employeeId == -1) {
			return null;
		}

		final UserLoginManager mgr = UserLoginManager.getInstance();
		final String uId = mgr.getUserId(this.getContext());

		return PostDataGenerator.buildEidUserCheckParams(this.employeeId, uId);
	}
}
