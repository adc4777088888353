/*
 * Finishes an image load for a hairdresser card, setting the bitmap only when the loaded URI still
 * equals the tag on the holder's picture view, so a result for a recycled row is dropped.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 发型师商城页面 图片加载完成后的回调，避免因为回收导致的图片加载错误
 * 
 * 
 */
final class HairdresserImageCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private HairdresserViewHolder holder;

	HairdresserImageCallback(HairdresserAdapter adapter,
			HairdresserViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (imageUri != null && imageUri.equals(holder.picture.getTag())) {
			holder.picture.setImageBitmap(loadedImage);
		}
	}

}
