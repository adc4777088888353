/*
 * Sets a loaded bitmap on an order row's image only when the loaded URI still equals the image
 * view's tag, so a load that finishes after the row was reused is ignored.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;

final class OrderDetailImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private OrderDetailViewHolder holder;
	OrderDetailImageListener(OrderDetailAdapter adapter, OrderDetailViewHolder holder) {
		this.holder = holder;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (imageUri != null) {
			Object tag = holder.image.getTag();
			if (imageUri.equals(tag)) {
				holder.image.setImageBitmap(loadedImage);
			}
		}
		
	}

}
