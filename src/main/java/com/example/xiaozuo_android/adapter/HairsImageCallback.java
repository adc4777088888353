/*
 * Sets a loaded bitmap on the captured ImageView only when the loaded URI equals the loader view's
 * String tag and the bitmap is not null; a null tag drops the result.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 推荐款式图片加载完成后的回调，避免因为回收导致的图片加载错误
 * 
 * 
 */
final class HairsImageCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private ImageView imageView;

	HairsImageCallback(HairsOpusAdapter hairsOpusAdapter, ImageView img) {
		this.imageView = img;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		String tag = (String) view.getTag();
		if (tag != null) {
			if (imageUri.equals(tag)) {
				if (loadedImage != null) {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
}
