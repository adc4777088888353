/*
 * Shows coupon items as list rows: newView inflates a row and stores a CouponViewHolder in its
 * tag, and bindView reads that holder back to fill in the coupon number, a state label, the
 * validity dates, the name and the amount. The state label comes from the tab number last passed
 * to setSelectedTab, so the caller should set it before rows are bound.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.CouponListObject;
import com.example.xiaozuo_android.bean.CouponListObject.ListItem;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public final class CouponListAdapter extends ListBaseAdapter {
	private List<CouponListObject.ListItem> couponItems;
	/**
	 * Tab number set by the caller; only 1, 2 and 3 map to a state label, and the starting value
	 * -1 maps to none.
	 */
	private int selectedTab = -1;
	
	public CouponListAdapter(Context context,
			List<CouponListObject.ListItem> couponItems) {
		super(context);
		this.couponItems = couponItems;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		CouponViewHolder holder = new CouponViewHolder();
		View convertView = inflater.inflate(R.layout.adapter_mycoupon_list, null);
		holder.idText = (TextView)convertView.findViewById(R.id.coupon_id);
		holder.stateText = (TextView)convertView.findViewById(R.id.coupon_state);
		holder.dateText = (TextView)convertView.findViewById(R.id.coupon_date);
		holder.descText = (TextView) convertView.findViewById(R.id.coupon_desc);
		holder.priceText = (TextView)convertView.findViewById(R.id.coupon_price);
		convertView.setTag(holder);
		return convertView;
	}
	
	/**
	 * Only stores the value; rows show it the next time they are bound.
	 */
	public void setSelectedTab(int position) {
		selectedTab = position;
		
	}

	@Override
	public void bindView(Object itemData, int position, View convertView) {
		CouponListObject.ListItem item = (ListItem) itemData;
		CouponViewHolder holder = (CouponViewHolder) convertView.getTag();
		if (item != null) {
			String id = item.getCouponnumber() == null ? "" : item.getCouponnumber();
			String couponId = "优惠券号:" + id ;
		    holder.idText.setText(couponId);
		    
		    String stateText = "";
		    String[] tabs = getContext().getResources().getStringArray(R.array.my_coupon_tab);
		    // Tab 1 uses the first my_coupon_tab string in colour #ff64a0, and tabs 2 and 3 use
		    // the second and third strings in grey; any other value leaves the state view as it
		    // was.
		    switch(selectedTab) {
		    case 1:
		    	stateText = tabs[0];
		    	holder.stateText.setText(stateText);
		    	holder.stateText.setTextColor(Color.parseColor("#ff64a0"));
		    	break;
		    case 2:
		    	stateText = tabs[1];
		    	holder.stateText.setText(stateText);
		    	holder.stateText.setTextColor(Color.parseColor("#999999"));
		    	break;
		    case 3:
		    	stateText = tabs[2];
		    	holder.stateText.setText(stateText);
		    	holder.stateText.setTextColor(Color.parseColor("#999999"));
		    	break;
		    default:
		    }
		    
		    // Both times are divided by 1000 before formatting, so 1500000000000 is passed on as
		    // 1500000000.
		    long start = item.getSendtime() / 1000;
		    long end = item.getExpretime() / 1000;
		    String date = getContext().getResources().getString(R.string.my_coupon_user_date, 
		    		AppUtil.formatTime("yyyy-MM-dd", start),
		    		AppUtil.formatTime("yyyy-MM-dd", end));
		    holder.dateText.setText(date);
		    holder.descText.setText(item.getCouponname());
		    
		    // The text is cleared first because the amount is added with append, which would
		    // otherwise add to the text left from an earlier bind.
		    holder.priceText.setText("");
		    String rmb = "￥" + item.getMoney();
			SpannableString s = new SpannableString(rmb); //　设置文本数据
			// The span starts at index 1 so the currency sign keeps its normal size; for a money
			// value of 50 the text is ￥50 and only 50 is enlarged.
			s.setSpan(new RelativeSizeSpan(2.2f), 1, rmb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 2.2f 表示默认字体大小的2.2倍
			holder.priceText.append(s);
		}
	}

	@Override
	public int getCount() {
		return couponItems.size();
	}

	@Override
	public Object getItem(int position) {
		return couponItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
