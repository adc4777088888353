/*
 * Lays out service items two to a row: the constructor groups the flat list into pairs, getCount
 * and getItem work on those pairs, and bindView fills the row's two slots through bindItem.
 * bindItem finds its widgets by child index, sizes the picture from the screen width, and starts
 * an image load guarded by the view's tag. It also attaches a click listener that passes the item
 * to the callback set with setItemClickListener.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.IndexDetailObject;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public final class IndexDetailAdapter extends ListBaseAdapter {

	/**
	 * Each inner list holds one or two items; only the last row can hold one.
	 */
	private List<List<IndexDetailObject>> rows = new ArrayList<>();
	IndexItemClickCallback itemClickListener;

	public IndexDetailAdapter(Context context, List<IndexDetailObject> datas) {
		super(context);
		List<IndexDetailObject> row = null;
		// Example with five items: i 0, 2 and 4 open rows, i 1 and 3 close them, and i 4 also
		// closes its row because it is last, giving [0,1], [2,3], [4]. An empty list gives no
		// rows.
		for (int i = 0; i < datas.size(); i++) {
			if (i % 2 == 0) {
				row = new ArrayList<>();
			}
			row.add(datas.get(i));
			if (i % 2 == 1 || i == datas.size() - 1) {
				rows.add(row);
			}
		}
	}

	@Override
	public View newView(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.adapter_shopping_index_content, null);
		return view;
	}

	public void setItemClickListener(IndexItemClickCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private void bindItem(IndexDetailObject item, int position,
			RelativeLayout layout) {
		if (item != null) {
			layout.setVisibility(View.VISIBLE);
			// Children are read by position, so the layout must keep the picture, the name, the
			// price block (current price, then original price) and the nickname at indexes 0 to 3.
			ImageView imageView = (ImageView) layout.getChildAt(0);
			TextView name_tv = (TextView) layout.getChildAt(1);
			LinearLayout price_layout = (LinearLayout) layout.getChildAt(2);
			TextView price_tv = (TextView) price_layout.getChildAt(0);
			TextView oriPrice_tv = (TextView) price_layout.getChildAt(1);
			TextView ename_tv = (TextView) layout.getChildAt(3);
			name_tv.setText(item.getServicesname());
			price_tv.setText(getContext().getResources().getString(
					R.string.index_item_price, item.getExt_onlineprice()));
			oriPrice_tv.setText("");
			String strOri = item.getExt_price();
			// An empty original price stays empty instead of being put through
			// R.string.index_item_price.
			if (strOri != null && !strOri.equals("")) {
				strOri = getContext().getResources().getString(
						R.string.index_item_price, strOri);
			}
			// a missing original price is shown as empty text
			if (strOri == null) {
				strOri = "";
			}
			SpannableString spannable = new SpannableString(strOri);
			spannable.setSpan(new StrikethroughSpan(), 0, strOri.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			oriPrice_tv.append(spannable);
			String ename = getContext().getResources().getString(
					R.string.index_item_ename, item.getNickname());
			// Types 1 and 2 append a level suffix; any other type leaves the nickname text
			// unchanged.
			switch (item.getExt_typeid()) {
			case 1:
				ename += "(高级)";
				break;

			case 2:
				ename += "(中级)";
				break;
			}
			ename_tv.setText(ename);
			Display dis = AppUtil.getDisplay(getContext());
			int space = AppUtil.dpToPx(getContext(), 4.0F);
			// Two columns share the width minus four spacing gaps and one pixel, and the height
			// keeps a 340:450 ratio. With a 1080 px display and a 12 px space, w = (1080 - 48 - 1)
			// / 2 = 515 and height = 515 * 450 / 340 = 681.
			int w = (dis.getWidth() - (space << 2) - 1) / 2;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			params.height = w * 450 / 340;
			imageView.setLayoutParams(params);
			String url = item.getListpic();
			// The tag records which URL this view now wants; the load listener checks it before
			// setting the bitmap. The recycled view's picture is cleared.
			imageView.setTag(url);
			imageView.setImageDrawable(null);
			if (url != null && !"".equals(url)) {
				MyApplication.getImageLoader().displayImage(
						url,
						imageView,
						new IndexImageLoadListener(IndexDetailAdapter.this,
								imageView));
			}
			// The listener is made again on each bind so a recycled slot reports the item it shows
			// now.
			layout.setOnClickListener(new IndexItemClickListener(
					IndexDetailAdapter.this, item, position));
		}
	}

	@Override
	public void bindView(Object item, int position, View view) {
		List<IndexDetailObject> cols = (List<IndexDetailObject>) item;
		if (cols != null) {
			RelativeLayout layout1 = (RelativeLayout) view
					.findViewById(R.id.index_item1);
			RelativeLayout layout2 = (RelativeLayout) view
					.findViewById(R.id.index_item2);
			if (cols.size() > 0) {
				bindItem(cols.get(0), position, layout1);
			}
			if (cols.size() > 1) {
				bindItem(cols.get(1), position, layout2);
			} else {
				// INVISIBLE keeps the empty slot's space in the layout; bindItem sets it visible
				// again when a recycled row later gets two items.
				layout2.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows == null ? null : rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
