/*
 * Image-load callback for one date row that sets the loaded bitmap only when the picture view's
 * tag still equals the loaded URL, so a row recycled for another item keeps its newer image.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class DateImageListener extends SimpleImageLoadingListener {

	private DateViewHolder holder;
	
	DateImageListener (DateContentAdapter adapter, DateViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onLoadingComplete(String url, View view, Bitmap loadedImage) {
		if (holder.pic.getTag() != null
				&& holder.pic.getTag().equals(url)) {
			holder.pic.setImageBitmap(loadedImage);
		}
	}

}
