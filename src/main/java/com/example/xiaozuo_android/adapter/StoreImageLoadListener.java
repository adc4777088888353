/*
 * Puts a loaded store picture into the holder's image view only while that view's tag still equals
 * the loaded URI, so a recycled row keeps the picture it now needs.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;

final class StoreImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private StoreViewHolder holder;

	StoreImageLoadListener(StoreListAdapter adapter, StoreViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		String tag = (String) holder.picture.getTag();
		if (tag != null && tag.equals(imageUri)) {
			holder.picture.setImageBitmap(bitmap);
		}
	}

}
