/*
 * Removes cart items for the logged-in user. cartItemIds is a single string passed as given to
 * buildRuleIdParams, and the raw reply map is returned.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;
import android.text.TextUtils;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class DeleteCartItemTask extends BaseHttpTask {

	private String cartItemIds;

	public DeleteCartItemTask(Context context, String cartItemIds) {
		super(context);

		this.cartItemIds = cartItemIds;
		this.url = "http://service.app.example/shoppingcart/delete";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		return dataMap;
	}

	protected Object buildParams() {
		final String itemIds = this.cartItemIds;
		// A null or empty id string skips the request; the user id is not checked here.
		if (TextUtils.isEmpty(itemIds)) {
			return null;
		}
		final UserLoginManager mgr = UserLoginManager.getInstance();
		return PostDataGenerator.buildRuleIdParams(mgr.getUserId(this.getContext()), itemIds);
	}
}
