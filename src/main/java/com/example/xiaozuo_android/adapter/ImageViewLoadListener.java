/*
 * Sets a loaded bitmap on the given image view only when the bitmap is non-null and the URI equals
 * the view's current tag, so a recycled row ignores a load started for an earlier URL.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ImageViewLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private ImageView imageView;

	ImageViewLoadListener(ServiceOrderAdapter adapter, ImageView iv) {
		this.imageView = iv;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap != null && imageUri != null && imageUri.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
