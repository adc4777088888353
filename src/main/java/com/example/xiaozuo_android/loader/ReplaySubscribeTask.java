package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class ReplaySubscribeTask extends BaseHttpTask {
	private String remark;
	private String orderNo;
	private String time;
	private String date;
	private String name;
	private String phone;

	public ReplaySubscribeTask(Context context, String orderNo, String phone,
			String name, String time, String date, String remark) {
		super(context);

		this.remark = remark;
		this.orderNo = orderNo;
		this.phone = phone;
		this.name = name;
		this.date = date;
		this.time = time;
		this.url = "http://service.app.example/subscribe/replay";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		return dataMap;
	}

	protected Object buildParams() {
		UserLoginManager mgr = UserLoginManager.getInstance();
		String uid = mgr.getUserId(this.getContext());

		return PostDataGenerator.buildServiceCommentParams(uid, this.orderNo,
				this.phone, this.name, this.time, this.date, this.remark, null);
	}
}
