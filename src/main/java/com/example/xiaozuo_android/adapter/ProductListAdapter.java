/*
 * Shows products as two-column grid cells: newView keeps the picture, title and price views in a
 * ProductViewHolder tag. bindView sizes the picture to the cell width, shows a default picture,
 * then asks the shared image loader for the small picture with a ProductImageListener that checks
 * the view's tag.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ProductListObject;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public final class ProductListAdapter extends ListBaseAdapter {
	private List<ProductListObject> products;

	public ProductListAdapter(Context context, List<ProductListObject> products) {
		super(context);
		this.products = products;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		ProductViewHolder holder = new ProductViewHolder();
		View convertView = inflater.inflate(R.layout.adapter_product_list, null);
		holder.image = (ImageView) convertView.findViewById(R.id.product_pic);
		holder.titleText = (TextView) convertView.findViewById(R.id.product_title);
        convertView.findViewById(R.id.product_nbr);
		holder.priceText = (TextView) convertView.findViewById(R.id.product_price);
		convertView.setTag(holder);
		
		return convertView;
	}

	@Override
	public void bindView(Object o, int position, View convertView) {
		ProductListObject product = (ProductListObject) o;
		ProductViewHolder holder = (ProductViewHolder) convertView.getTag();
		
		Display display = AppUtil.getDisplay(getContext());
		// The picture height follows half the screen width minus four 4dp gaps, at a 255:180
		// ratio. With a 1080px screen and dpToPx(4) = 12, width = (1080 - 48 - 1) / 2 = 515 and
		// height = 515 * 180 / 255 = 363.
		int padding = 4 * AppUtil.dpToPx(getContext(), 4);
		int width = display.getWidth() - padding;
		width = (width - 1) / 2;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		params.height = width * 180 / 255;
		holder.image.setLayoutParams(params);
		String imageUrl = product.getSmallpicurl();
		// The default picture and the new tag are set before loading, so a reused cell does not
		// keep its old picture and a late load for the old URL fails the tag check.
		holder.image.setImageResource(R.drawable.pic_default);
		holder.image.setTag(imageUrl);
		if (imageUrl != null && !"".equals(imageUrl)) {
			MyApplication.getImageLoader().displayImage(imageUrl, holder.image, new ProductImageListener(this, holder));
		}
		holder.titleText.setText(product.getShowname() + "");
        String priceText = getContext().getResources().getString(R.string.product_list_prise, product.getPrice() + "");
		holder.priceText.setText(priceText);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products == null ? null : products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
