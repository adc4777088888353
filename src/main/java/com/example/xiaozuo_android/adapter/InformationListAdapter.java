/*
 * Lists information items as rows: newView inflates a row and keeps its title, description and
 * date views in an InformationViewHolder stored as the row's tag, and bindView reads that holder
 * back to show the item's title, detail text and edit date.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.InformationListObject;
import com.example.xiaozuo_android.bean.InformationListObject.InformationListItem;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public final class InformationListAdapter extends ListBaseAdapter {

	private List<InformationListObject.InformationListItem> informationItems;
	
	
	public InformationListAdapter(Context context,
			List<InformationListItem> informationItems) {
		super(context);
		this.informationItems = informationItems;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		InformationViewHolder holder = new InformationViewHolder();
		View convertView = inflater.inflate(R.layout.adapter_my_information, null);
		holder.titleText = (TextView) convertView.findViewById(R.id.infor_name);
		holder.descText = (TextView) convertView.findViewById(R.id.infor_desc);
		holder.dateText = (TextView) convertView.findViewById(R.id.infor_date);
		convertView.findViewById(R.id.information_icon);
		convertView.findViewById(R.id.infor_tips);
		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public void bindView(Object itemData, int position, View convertView) {
		// The item is cast and used without a null check, so the list must hold no null entries; a
		// null title or detail shows as empty text.
		InformationListItem item = (InformationListItem) itemData;
		InformationViewHolder holder = (InformationViewHolder) convertView.getTag();
		
		String title = item.getTitle() == null ? "" : item.getTitle();
		holder.titleText.setText(title);
		String desc = item.getDetail() == null ? "" : item.getDetail();
		holder.descText.setText(desc);
		// The edit time is divided by 1000 before it is formatted as yyyy-MM-dd, so 1500000000000
		// becomes 1500000000.
		String date = AppUtil.formatTime("yyyy-MM-dd", item.getEdittime() / 1000);
		holder.dateText.setText(date);
	}

	@Override
	public int getCount() {
		return informationItems.size();
	}

	@Override
	public Object getItem(int position) {
		return informationItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

}
