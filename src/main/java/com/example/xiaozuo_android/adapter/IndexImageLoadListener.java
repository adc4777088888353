/*
 * Sets a loaded bitmap on the index picture only when the URI matches the tag of the view the
 * loader reports, so a recycled slot that now wants another URL keeps its image. Null bitmaps are
 * ignored.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class IndexImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private ImageView imageView;

	IndexImageLoadListener(IndexDetailAdapter adapter, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		String tag = (String) view.getTag();
		if (tag != null && imageUri.equals(tag) && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
