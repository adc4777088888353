/*
 * Image-loader callback for product order rows that sets a loaded bitmap only while the
 * ImageView's tag still equals the loaded URI.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** 异步加载图片监听回调 */
final class ProductImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private ImageView imageView;

	ProductImageLoadListener(ProductOrderListAdapter productOrderListAdapter,
			ImageView view) {
		this.imageView = view;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && imageUri != null) {
			// A recycled row already tagged with a newer URI keeps its image instead of receiving
			// the stale one.
			if (imageUri.equals(imageView.getTag())) {
				imageView.setImageBitmap(loadedImage);
			}
		}

	}
}
