/*
 * Applies a loaded bitmap to a product row's image only when the image view's tag, a URL string,
 * still equals the loaded URI, so results for reused rows are ignored.
 */
package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;

final class ProductImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private ProductViewHolder holder;
	
	ProductImageListener(ProductListAdapter adapter, ProductViewHolder holder) {
		this.holder = holder;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		String tag = (String) holder.image.getTag();
		if (tag != null && tag.equals(imageUri)) {
			holder.image.setImageBitmap(loadedImage);
		}
	}

}
