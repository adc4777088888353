/*
 * Sends a like for an employee as a POST of the employee id, a type and the stored user id. When
 * the response status flag is set, it calls CollectManager.onEnjoySuccess.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.CollectManager;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 赞
 */
public final class EnjoyRequest extends BaseHttpTask {
	private int employeeId = -1;
	private int type = -1;
	
	public EnjoyRequest(Context context, int employeeId, int type) {
		super(context);
		
		this.employeeId = employeeId;
		this.type = 2;
		this.url = "http://service.salonapp.example/employee/enjoy";
	}

	@Override
	protected final Object parseResponse(Hashtable table) {
		// The status is checked before anything is returned. The raw response table is passed back
		// unparsed whether or not the flag is set.
		if(getStatus().isFlag()) {
			CollectManager.getInstance().onEnjoySuccess(getContext());
	    }
		return table;
	}

	@Override
	protected final Object buildParams() {
		// While employeeId is still -1, no parameters are built and null is returned.
		if (employeeId != -1 && type != -1) {
			UserLoginManager.getInstance();
			String userId = UserLoginManager.getUserId(getContext());
			return PostDataGenerator.buildTypedUserParams(employeeId, type, userId);
		}
		return null;
	}
}
