/*
 * The adapter must set each image view's tag to the URL it requests before loading, because the
 * check compares that tag with imageUri. For example, if the tag is "b.jpg" when "a.jpg" finishes,
 * nothing is drawn.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 发型师个人中心  图片加载完成后的回调，避免因为回收导致的图片加载错误
 * 
 * 
 */
final class WorksLeftImageCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	WorksLeftImageCallback(HairdresserWorksAdapter worksAdapter) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (imageUri != null
				&& imageUri.equals(view.getTag())) {
			// A null bitmap leaves the placeholder in place. A view whose tag has changed keeps
			// its newer image.
			if (loadedImage != null) {
				((ImageView) view).setImageBitmap(loadedImage);
			}
		}
	}

}
