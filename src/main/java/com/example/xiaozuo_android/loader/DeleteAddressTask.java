/*
 * Deletes an address by id and returns the id echoed in the reply's "object" field as a string, or
 * null when that field is missing or of another type.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.Hashtable;

public final class DeleteAddressTask extends BaseHttpTask {
	private String addressId;

	public DeleteAddressTask(Context context, String addressId) {
		super(context);

		this.addressId = null;
		this.addressId = addressId;

		this.url = "http://service.app.example/user/address/delete";
	}

	protected String parseResponse(Hashtable dataMap) {
		Object data = dataMap.get("object");
		String addressId = null;

		if (data == null) {
		} else if (data instanceof Integer || data instanceof String) {
			// An Integer 12 and a String "12" both become "12".
			addressId = ("" + data);
		}

		return addressId;
	}

	protected Object buildParams() {
		// A null id skips the request.
		return (addressId == null ? null : PostDataGenerator
				.buildIdOnlyParams(addressId));
	}
}
