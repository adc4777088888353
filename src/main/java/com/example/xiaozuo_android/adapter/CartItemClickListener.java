/*
 * Opens ProductDetailActivity for one cart item, passing its sealproductid as the extra "id". The
 * adapter's context is used both to build the intent and to start it.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Intent;
import android.view.View;

import com.example.xiaozuo_android.activity.ProductDetailActivity;
import com.example.xiaozuo_android.bean.CartListObject;

final class CartItemClickListener implements View.OnClickListener{
	
	private CartAdapter adapter;
	
	private CartListObject item;

	CartItemClickListener(CartAdapter adapter,CartListObject item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("id", item.getSealproductid());
		intent.setClass(adapter.getContext(), ProductDetailActivity.class);
		adapter.getContext().startActivity(intent);
		
	}

}
