/*
 * List adapter for service entries on the date page. newView inflates a row and caches its views
 * in a DateViewHolder stored as the row's tag, and bindView reads that holder back to fill the
 * title, the price and a width-scaled picture. Images load through the shared image loader, and
 * DateImageListener checks the view's tag so a recycled row shows only its own picture. Row taps
 * go through DateItemClickListener to the ServiceSelectListener set with setListener.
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
import com.example.xiaozuo_android.bean.DateListObject;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public final class DateContentAdapter extends ListBaseAdapter {

	private List<DateListObject> items;

	/**
	 * Package-private so DateItemClickListener can read it at click time; while it is null, taps
	 * are ignored.
	 */
	ServiceSelectListener listener;

	public DateContentAdapter(Context context, List<DateListObject> items) {
		super(context);
		this.items = items;
	}

	@Override
	public final View newView(LayoutInflater inflater) {
		DateViewHolder holder = new DateViewHolder(this);

		View convertView = inflater.inflate(R.layout.adapter_date_service_list,
				null);
		holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.date_item_layout);
		convertView.findViewById(R.id.date_service_list_act);
		holder.title = (TextView) convertView
				.findViewById(R.id.date_service_list_title);
		holder.price = (TextView) convertView
				.findViewById(R.id.date_service_list_price);

		holder.pic = (ImageView) convertView
				.findViewById(R.id.date_service_list_pic);

		convertView.setTag(holder);
		return convertView;
	}

	public final void setListener(ServiceSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void bindView(Object item, int pos, View convertView) {
		DateListObject object = (DateListObject) item;
		DateViewHolder holder = (DateViewHolder)convertView.getTag();

		Display display = AppUtil.getDisplay(getContext());
		//parent 的 margin，item的margin、分割线宽、小图宽
		int margin = AppUtil.dpToPx(getContext(), 4.0f) * 2;
		int dividerWidth = AppUtil.dpToPx(getContext(), 1.0f);
		int imageWidth = AppUtil.dpToPx(getContext(), 100.0f);

		// Keeps a 510:360 width-to-height ratio over the width left after margins, divider and
		// small image; with a 1080-px screen and dpToPx giving 12, 3 and 300, (1080 - 24 - 3 -
		// 300) * 360 / 510 = 753 * 360 / 510 = 531 after integer division.
		int imgHeight = (display.getWidth() - margin - dividerWidth - imageWidth) * 360 / 510;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.pic.getLayoutParams();
		params.height = imgHeight;
		holder.pic.setLayoutParams(params);

		String url = object.getPicurl();
		// The placeholder is set before any load, so a recycled row does not keep the previous
		// item's picture while the new one downloads.
		holder.pic.setImageResource(R.drawable.pic_default);

		//放图片
		if (url != null && !"".equals(url)){	
			// The tag records which URL this view expects; DateImageListener applies only a bitmap
			// whose URL still matches it.
			holder.pic.setTag(url);
			MyApplication.getImageLoader().displayImage(url, holder.pic, new DateImageListener(this, holder));
		}

		String title = object.getShortname();
		holder.title.setText(title == null ? "" : title);

		holder.price.setText("");
		String price = object.getOnlineprice() + "";
		String strPrice = getContext().getResources().getString(R.string.date_serice_tv_price, price);
		float addMoney = object.getExt_addmoney();
		// A nonzero extra amount appends a second formatted string after a space.
		if (addMoney != 0) {
			strPrice += " " + getContext().getResources().getString(R.string.date_serice_addmoney, addMoney);
		}
		holder.price.setText(strPrice);

		holder.itemLayout.setOnClickListener(new DateItemClickListener(this, object, pos));
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		// Returns null for a null or empty list; otherwise an out-of-range index throws from the
		// list.
		return (items == null || items.size() == 0) ? null : items.get(arg0);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

}
