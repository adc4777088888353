/*
 * Submits an order evaluation and returns the raw reply map. The request carries the user id, the
 * order id, the manner, quality, speed and express ratings and the detail text.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class ReplayOrderTask extends BaseHttpTask {
	private String detail;
	private String orderId;
	private String express;
	private String speed;
	private String manner;
	private String quality;

	public ReplayOrderTask(Context context, String orderId, String manner,
			String quality, String speed, String express, String detail) {
		super(context);

		this.detail = detail;
		this.orderId = orderId;
		this.manner = manner;
		this.quality = quality;
		this.speed = speed;
		this.express = express;
		this.url = "http://service.app.example/seal/order/replay";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		return dataMap;
	}

	protected Object buildParams() {
		UserLoginManager mgr = UserLoginManager.getInstance();

		// No field is checked first, so nothing here vetoes the request; the final argument is
		// always null.
		return PostDataGenerator.buildEvaluateParams(mgr.getUserId(this.getContext()),
				orderId, manner, quality, speed, express, detail, null);
	}
}
