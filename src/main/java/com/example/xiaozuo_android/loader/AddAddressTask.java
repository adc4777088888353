/*
 * Posts a new delivery address held in the address field and, when the server reports success,
 * returns that same object with the id from the reply's "object" field set on it. setAddress must
 * be called before the loader starts, because with a null address buildParams returns null and
 * BaseHttpTask sends nothing.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.Hashtable;

public final class AddAddressTask extends BaseHttpTask {
	private AddressObject address;

	public AddAddressTask(Context context) {
		super(context);

		this.address = null;
		this.url = "http://service.app.example/user/address/add";
	}

	/**
	 * This runs only when buildParams produced params, so address is non-null here. A non-numeric
	 * string id makes parseInt throw, which the base class catches, giving a null result.
	 */
	protected AddressObject parseResponse(Hashtable dataMap) {
		AddressObject obj = null;
		Object data = null;

		if (this.getStatus() != null && this.getStatus().isFlag()) {
			data = dataMap.get("object");
		}

		if (data != null) {
			int addressId = -1;
			if (data != null && data instanceof String) {
				addressId = Integer.parseInt((String) data);
			} else if (data != null && data instanceof Integer) {
				addressId = ((Integer) data).intValue();
			}

			obj = address;
			obj.setId(addressId);
		}

		return obj;
	}

	protected Object buildParams() {
		return (address == null ? null : PostDataGenerator.buildAddressParams(address));
	}

	public void setAddress(AddressObject address) {
		this.address = address;
	}

	@Override
	public Object loadInBackground() {
		return super.loadInBackground();
	}
}
