/*
 * Completion check for the right-hand picture of a works row. The view must be an ImageView whose
 * tag holds the requested URL string, since equals compares imageUri with that tag before the
 * cast.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 发型师个人中心 图片加载完成后的回调，避免因为回收导致的图片加载错误
 * 
 * 
 */
final class WorksRightImageCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	WorksRightImageCallback(HairdresserWorksAdapter worksAdapter) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (imageUri != null
				&& imageUri.equals(view.getTag())) {
			// This matches only when the right view's tag is still this url. A null bitmap is
			// ignored.
			if (loadedImage != null)
				((ImageView) view).setImageBitmap(loadedImage);
		}
	}

}
