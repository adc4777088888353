/*
 * Requests the default address for the given uid and returns the raw reply map. A null uid skips
 * the request, though an empty one is still sent.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.Hashtable;

public final class GetDefaultAddressTask extends BaseHttpTask {
	private String uid;

	public GetDefaultAddressTask(Context context, String uid) {
		super(context);

		this.uid = uid;
		this.url = "http://service.app.example/user/address/default";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		return dataMap;
	}

	protected Object buildParams() {
		return (uid == null ? null : PostDataGenerator.buildIdParams(uid));
	}
}
