/*
 * Fetches promotion data with only the basic params and maps the whole reply map, status fields
 * included, to a PromotionObject via Gson.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.PromotionObject;
import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.Hashtable;

public final class FavorableTask extends BaseHttpTask {

	public FavorableTask(Context context) {
		super(context);

		this.url = "http://service.app.example/favorable";
	}

	protected PromotionObject parseResponse(Hashtable dataMap) {
		PromotionObject obj = null;

		if (dataMap != null) {
			// The map is serialized back to JSON and read into the bean; serializeNulls keeps null
			// entries in that JSON.
			com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
			obj = gson.fromJson(gson.toJson(dataMap), PromotionObject.class);
		}

		return obj;
	}

	protected Object buildParams() {
		return PostDataGenerator.buildBasicParams();
	}
}
