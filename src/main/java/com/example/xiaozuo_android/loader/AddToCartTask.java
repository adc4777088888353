/*
 * Adds a quantity of one goods item to the user's cart and, on success, raises the locally kept
 * cart count by the same quantity through CartCountManager.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;
import android.text.TextUtils;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.CartCountManager;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class AddToCartTask extends BaseHttpTask {
	private int quantity;
	private int goodsId;

	public AddToCartTask(Context context, int goodsId, int quantity) {
		super(context);

		this.goodsId = -1;
		this.quantity = -1;

		this.goodsId = goodsId;
		this.quantity = quantity;
		this.url = "http://service.app.example/shoppingcart/add";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		if (this.getStatus().isFlag()) {
			// 刷新
			CartCountManager.getInstance().addToCart(this.getContext(), this.quantity);
		}
		return dataMap;
	}

	protected Object buildParams() {
		UserLoginManager mgr = UserLoginManager.getInstance();
		String uId = mgr.getUserId(this.getContext());
		// No request is sent for an unset goods id (-1), a quantity of zero or less, or an empty
		// user id, so the count update in parseResponse only follows a real request.
		return (this.goodsId == -1 || this.quantity <= 0 || TextUtils
				.isEmpty(uId)) ? null : PostDataGenerator.buildRuleTotalParams(
				uId, this.goodsId, this.quantity);
	}
}
