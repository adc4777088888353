package com.example.xiaozuo_android.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Sets the bitmap only while the view's tag still matches the loaded URI. A null tag never
 * matches.
 */
final class ProductImageListener implements com.c.a.b.f.a_2 {
	private ProductViewHolder holder;
	
	ProductImageListener(ProductListAdapter adapter, ProductViewHolder holder) {
		this.holder = holder;
	}
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		String temp = (String) holder.image.getTag();
		if (temp != null && temp.equals(imageUri)) {
			holder.image.setImageBitmap(loadedImage);
		}
	}

}
