/*
 * Submits a comment for a subscribe id and returns the raw reply map. The request carries level,
 * manner, facility and service ratings, the detail text and the user id.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class ReplaySubscribeTask extends BaseHttpTask {
	private String detail;
	private String subscribeId;
	private String facility;
	private String service;
	private String manner;
	private String level;

	/**
	 * The values are passed to buildServiceCommentParams in the same order they are taken here.
	 */
	public ReplaySubscribeTask(Context context, String subscribeId, String level,
			String manner, String facility, String service, String detail) {
		super(context);

		this.detail = detail;
		this.subscribeId = subscribeId;
		this.level = level;
		this.manner = manner;
		this.service = service;
		this.facility = facility;
		this.url = "http://service.app.example/subscribe/replay";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		return dataMap;
	}

	protected Object buildParams() {
		UserLoginManager mgr = UserLoginManager.getInstance();
		String uid = mgr.getUserId(this.getContext());

		// No field is checked first, so nothing here vetoes the request; the final argument is
		// always null.
		return PostDataGenerator.buildServiceCommentParams(uid, this.subscribeId,
				this.level, this.manner, this.facility, this.service, this.detail, null);
	}
}
