/*
 * Loads the logged-in user's addresses. The reply's "object" map supplies the page count and a
 * "list" of address maps, each turned into an AddressObject by HttpClientRequest.parseAddress. The
 * result is null when "object" is missing or not a map.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.AddressListObject;
import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.request.HttpClientRequest;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class GetAddressListTask extends BaseHttpTask {
	public GetAddressListTask(Context context) {
		super(context);

		this.url = "http://service.app.example/user/address/get/uid";
	}

	protected AddressListObject parseResponse(Hashtable dataMap) {
		AddressListObject obj = null;
		Object data = dataMap.get("object");

		if (data != null && data instanceof Hashtable) {
			Object itemObj = null;

			Hashtable<Object, Object> map = (Hashtable<Object, Object>) data;

			obj = new AddressListObject();

			// iTotalPage may arrive as a number or a numeric string; for any other type
			// setTotalPage is not called.
			itemObj = map.get("iTotalPage");
			if (itemObj instanceof Integer) {
				obj.setTotalPage(((Integer) itemObj).intValue());
			} else if (itemObj instanceof String) {
				obj.setTotalPage(Integer.parseInt((String) itemObj));
			}

			itemObj = map.get("list");
			List<AddressObject> itemArray = new ArrayList<AddressObject>();
			// 没有地址时可能不带 list，得到空列表
			if (itemObj instanceof List)
			for (Hashtable t : (List<Hashtable>) itemObj) {
				// Null entries and entries parseAddress rejects are dropped, so the list can be
				// shorter than the reply's.
				if (t == null)
					continue;
				AddressObject item = HttpClientRequest.parseAddress(t);
				if (item == null)
					continue;
				itemArray.add(item);
			}
			obj.setAddressItemObjec(itemArray);
		}

		return obj;
	}

	protected Object buildParams() {
		UserLoginManager mgr = UserLoginManager.getInstance();

		String uid = mgr.getUserId(this.getContext());
		// An empty user id skips the request.
		return "".equals(uid) ? null : PostDataGenerator
				.buildUidTimeParams(uid);
	}

}
