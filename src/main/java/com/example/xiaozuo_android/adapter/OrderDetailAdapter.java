/*
 * Shows the lines of an order as rows: newView finds each row's views once and keeps them in an
 * OrderDetailViewHolder tag, and bindView fills them with the product picture, name, intro, spec
 * name, quantity and a price string. The picture loads through the shared image loader with an
 * OrderDetailImageListener, which matches the returned URI against the tag set on the image view
 * here. A null item list counts as empty.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.OrderDetailObject;
import com.example.xiaozuo_android.bean.OrderDetailObject.ListItem;

import java.util.List;

public final class OrderDetailAdapter extends ListBaseAdapter {
	private List<OrderDetailObject.ListItem> items;
	
	public OrderDetailAdapter(Context context, List<OrderDetailObject.ListItem> items) {
		super(context);
		this.items = items;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		OrderDetailViewHolder holder = new OrderDetailViewHolder();
		View convertView = inflater.inflate(R.layout.adapter_order_detail_item, null);
		holder.image = (ImageView) convertView.findViewById(R.id.order_item_icon);
		holder.titleText = (TextView) convertView.findViewById(R.id.order_item_title);
		holder.introText = (TextView) convertView.findViewById(R.id.order_item_intro);
		holder.ruleNameText = (TextView) convertView.findViewById(R.id.order_item_rulename);
		holder.totalText = (TextView) convertView.findViewById(R.id.order_item_total);
		holder.numberText = (TextView) convertView.findViewById(R.id.order_item_number);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(Object o, int position, View convertView) {
		ListItem item = (ListItem) o;
		OrderDetailViewHolder holder = (OrderDetailViewHolder) convertView.getTag();
		
		String filePath = item.getPicurl();
		// The image is tagged with its URL before loading so that the listener can drop a result
		// that arrives after the row was rebound to another item.
		if (filePath != null && !filePath.equals("")) {
			holder.image.setTag(filePath);
			MyApplication.getImageLoader().displayImage(filePath, holder.image, new OrderDetailImageListener(this, holder));
		}
		String title = item.getSealproductname() == null ? "" : item.getSealproductname();
		holder.titleText.setText(title);
		String intro = item.getIntro() == null ? "" : item.getIntro();
		holder.introText.setText(intro);
		String rule_name = item.getRulename() == null ? "" : item.getRulename();
		String ruleText = getContext().getResources().getString(R.string.order_rule, rule_name);
		holder.ruleNameText.setText(ruleText);
		String numberText = getContext().getResources().getString(R.string.order_number, item.getTotal() + "");
		holder.numberText.setText(numberText);
		holder.totalText.setText("");
		
		String priceText = getContext().getResources().getString(R.string.order_price, item.getTotalprice());
		Spannable span = new SpannableString(priceText);
		// Colours the price inside the formatted string. If the value's text is 12.5 and is found
		// at index 4, then end = 4 + 4 + 1 = 9 and start drops to 3, so indices 3 to 8 are
		// coloured, one character before the number and one after. If the text is not found, no
		// colour is applied.
		int start = priceText.indexOf(item.getTotalprice() + "");
		int end = start + (item.getTotalprice() + "").length() + 1;
		if (end >= start && start >= 0) {
			ForegroundColorSpan pinkSpan = new ForegroundColorSpan(Color.parseColor("#ff64a0"));
			start--;
			span.setSpan(pinkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.totalText.append(span);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
