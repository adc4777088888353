package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class ReplayOrderTask extends BaseHttpTask {
	private String remark;
	private String orderNo;
	private String time;
	private String date;
	private String name;
	private String phone;

	public ReplayOrderTask(Context context, String orderNo, String name,
			String phone, String date, String time, String remark) {
		super(context);

		this.remark = remark;
		this.orderNo = orderNo;
		this.name = name;
		this.phone = phone;
		this.date = date;
		this.time = time;
		this.url = "http://service.app.example/seal/order/replay";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		return dataMap;
	}

	protected Object buildParams() {
		UserLoginManager mgr = UserLoginManager.getInstance();

		return PostDataGenerator.buildEvaluateParams(mgr.getUserId(this.getContext()),
				orderNo, name, phone, date, time, remark, null);
	}
}
