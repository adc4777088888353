/*
 * Lists recommended styles two per row: the constructor groups the given styles into rows once,
 * newView only inflates the layout, and bindView finds the left and right cells and fills each
 * through bindItem. bindItem sets the name, the price, a struck-through original price and a
 * nickname with a level suffix. It also sizes the picture from the screen width and loads it with
 * the URL as the view tag, so HairsImageCallback can drop stale results. Taps on a picture go
 * through HairsClickListener to the listener set with setListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HairsDetailObject;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐款式的Adapter
 * 
 * 
 */
public final class HairsOpusAdapter extends ListBaseAdapter {
	// 发型款式 以两个为一行装入
	private List<List<HairsDetailObject.Hairslist>> rows = new ArrayList<List<HairsDetailObject.Hairslist>>();
	// 点击监听器
	OnHairsClickListener listener;
	
	/**
	 * 推荐款式的页面
	 * 
	 * @param context 推荐款式的页面Activity的上下文
	 * @param hairs 发型
	 */
	public HairsOpusAdapter(Context context, List<HairsDetailObject.Hairslist> hairs) {
		super(context);

		// 以两个为一行装入
		List<HairsDetailObject.Hairslist> list = null;
		// hairs must not be null. For three styles, i = 0 starts a list, i = 1 closes [h0, h1],
		// and i = 2 starts one and, as the last index, closes [h2]; an empty list gives no rows.
		// Rows are built only here, so later changes to hairs are not shown.
		for (int i = 0; i < hairs.size(); i++) {
			if(i % 2 == 0)
				list = new ArrayList<HairsDetailObject.Hairslist>();
			list.add(hairs.get(i));
			if (i % 2 == 1 || i == hairs.size() - 1) 
				rows.add(list);
		}
	}

	@Override
	public View newView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.adapter_hairs_opus, null);
		return view;
	}

	@Override
	public void bindView(Object item, int position, View view) {
		List<HairsDetailObject.Hairslist> row = (List<HairsDetailObject.Hairslist>) item;

		if (row != null) {
			// Views are looked up on each bind because newView stores no holder.
			RelativeLayout hairsItem1 = (RelativeLayout) view
					.findViewById(R.id.hairs_item1);
			RelativeLayout hairsItem2 = (RelativeLayout) view
					.findViewById(R.id.hairs_item2);

			// 左边的图片
			ImageView img1 = (ImageView) view.findViewById(R.id.hairs_pic1);
			// 右边的图片
			ImageView img2 = (ImageView) view.findViewById(R.id.hairs_pic2);

			// 左边的服务名称
			TextView servicename1 = (TextView) view.findViewById(R.id.hairs_servicename1);
			// 右边的服务名称
			TextView servicename2 = (TextView) view.findViewById(R.id.hairs_servicename2);
			// 左边的价格
			TextView price1 = (TextView) view.findViewById(R.id.hairs_price1);
			// 右边的价格
			TextView price2 = (TextView) view.findViewById(R.id.hairs_price2);
			// 左边带删除线的原价
			TextView removePrice1 = (TextView) view.findViewById(R.id.hairs_price_show1);
			// 右边带删除线的原价
			TextView removePrice2 = (TextView) view.findViewById(R.id.hairs_price_show2);
			
			// 左边的发型师昵称
			TextView ename1 = (TextView) view.findViewById(R.id.hairs_ename1);
			// 右边的发型师昵称
			TextView ename2 = (TextView) view.findViewById(R.id.hairs_ename2);
			
			if (row.size() > 0) {
				hairsItem1.setVisibility(View.VISIBLE);
				HairsDetailObject.Hairslist hairslist1 = row.get(0);
				bindItem(hairslist1, position, img1, servicename1, price1, ename1, removePrice1);
			}
			if (row.size() > 1) {
				hairsItem2.setVisibility(View.VISIBLE);
				HairsDetailObject.Hairslist hairslist2 = row.get(1);
				bindItem(hairslist2, position, img2, servicename2, price2, ename2, removePrice2);
			}else{
				// A one-item row hides the right cell with INVISIBLE, keeping the left cell's
				// width and undoing the VISIBLE set by an earlier full row.
				hairsItem2.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 绑定数据
	 * 
	 * @param hairslist 热门服务和款式的子项
	 * @param position 位置
	 * @param img 子项中的图片
	 * @param servicename 服务名称
	 * @param pricename 价格
	 * @param ename 发型师名字
	 * @param removePrice 带删除线的原价
	 */
	private void bindItem(final HairsDetailObject.Hairslist hairslist, final int position, ImageView img,
			TextView servicename, TextView pricename,TextView ename,TextView removePrice) {
		servicename.setText(hairslist.getName());
		pricename.setText(getContext().getResources().getString(R.string.index_item_price, hairslist.getExt_onlineprice()));
		// The text is cleared first because the struck-through price is appended below; without
		// the reset a recycled view would pile up prices from earlier binds.
		removePrice.setText("");
 
		String removePriceString = hairslist.getExt_price();
		// Only a non-empty original price goes through the price format; an empty one stays empty.
		if(removePriceString != null && !removePriceString.equals("")){
			removePriceString = getContext().getResources().getString(R.string.index_item_price, removePriceString);
		}
		// a missing original price is shown as empty text
		if (removePriceString == null) {
			removePriceString = "";
		}
		//设置删除线 
		SpannableString sp = new SpannableString(removePriceString); 
		StrikethroughSpan ss = new StrikethroughSpan();
		// The span covers the whole string, so the full formatted price is struck through.
		sp.setSpan(ss, 0, removePriceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		removePrice.append(sp);
		
		String typeString = getContext().getResources().getString(R.string.index_item_ename,
				hairslist.getNickname());
		// Type 1 adds (高级) and type 2 adds (中级); any other type adds nothing.
		switch (hairslist.getExt_typeid()) {
		case 1:
			typeString += "(高级)";
			break;
		case 2:
			typeString += "(中级)";
			break;
		}
		ename.setText(typeString);
		
		Display dis = AppUtil.getDisplay(getContext());
		// For a 1080px screen the width is (1080 - 7) / 2 = 536, and the height below is 536 * 450
		// / 340 = 709 in integer math.
		int width = (dis.getWidth() - 7) / 2;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)img.getLayoutParams();
		
		// 高度
		lp.height = width * 450 / 340;
		img.setLayoutParams(lp);

		String url = hairslist.getListpic();
		// The tag is set even for a null or empty url, so a pending load for this recycled view no
		// longer matches, and the recycled view's picture is cleared.
		img.setTag(url);
		img.setImageDrawable(null);
		if (url != null && !"".equals(url)) {
	        MyApplication.getImageLoader().displayImage(url , img, new HairsImageCallback(this, img));
		}
		
		// A new listener is made on each bind with the current style, so a recycled view reports
		// the style it now shows.
		img.setOnClickListener(new HairsClickListener(this, hairslist, position));
	}
	
	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setListener(OnHairsClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int i) {
		return rows.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

}
