/*
 * Changes the quantity of one cart item for the current user and returns the raw reply map. The
 * cart count kept by CartCountManager is not touched here.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class UpdateCartItemTask extends BaseHttpTask {
	private int quantity;
	private int cartItemId;

	public UpdateCartItemTask(Context context, int cartItemId, int quantity) {
		super(context);

		this.cartItemId = -1;
		this.quantity = -1;

		this.cartItemId = cartItemId;
		this.quantity = quantity;
		this.url = "http://service.app.example/shoppingcart/update";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		return dataMap;
	}

	protected Object buildParams() {
		// Only -1 is rejected, so a quantity of 0 is still sent, unlike AddToCartTask, which
		// requires at least 1.
		if (this.cartItemId == -1 || this.quantity == -1) {
			return null;
		}

		final UserLoginManager mgr = UserLoginManager.getInstance();

		return PostDataGenerator.buildRuleTotalSignParams(
				mgr.getUserId(this.getContext()), this.cartItemId,
				this.quantity);
	}
}
