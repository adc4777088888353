/*
 * Sends an edited address, which must carry an id, and on success returns the same object it was
 * given. setAddress must be called before the load starts.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.Hashtable;

public final class UpdateAddressTask extends BaseHttpTask {

	private AddressObject address;

	public UpdateAddressTask(Context context) {
		super(context);

		this.address = null;
		this.url = "http://service.app.example/user/address/update";
	}

	protected AddressObject parseResponse(Hashtable dataMap) {
		AddressObject obj = null;

		if (this.getStatus() != null && this.getStatus().isFlag()) {
			obj = address;
		}

		return obj;
	}

	protected Object buildParams() {
		// A null address or an id of -1 skips the request.
		return (address == null || address.getId() == -1 ? null
				: PostDataGenerator.buildAddressIdParams(address));
	}

	public void setAddress(AddressObject address) {
		this.address = address;
	}

}
