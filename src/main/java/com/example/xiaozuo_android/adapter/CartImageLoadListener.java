/*
 * Sets a loaded bitmap on a cart row's icon only while the icon's tag still equals the loaded URL,
 * so a recycled row never shows another item's picture.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;

final class CartImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	private CartViewHolder holder;
	 
	CartImageLoadListener(CartAdapter adapter,CartViewHolder holder){
		this.holder = holder;
	}

	@Override
	public final void onLoadingComplete(String picURL, View view, Bitmap bitmap) {
		if (picURL != null && picURL.equals(holder.iconView.getTag())) {
			holder.iconView.setImageBitmap(bitmap);
		} 
	}

}
