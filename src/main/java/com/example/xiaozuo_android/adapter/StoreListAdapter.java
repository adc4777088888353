/*
 * Shows the store list: newView inflates a row and keeps its widgets in a StoreViewHolder tag, and
 * bindView fills them from a StoreListObject. Binding sizes the picture from the screen width,
 * shows a placeholder and then loads the shop image guarded by the view tag. It also colours the
 * score, styles the collect button by the collection flag, and fills as many DiscountItem slots as
 * the row holds from the store's service list. Collect taps go to the callback set with
 * setCollectionListener.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.StoreListObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.view.DiscountItem;

import java.util.List;

public final class StoreListAdapter extends ListBaseAdapter {

	private List<StoreListObject> stores;
	StoreCollectCallback collectionListener;

	@Override
	public View newView(LayoutInflater inflater) {
		StoreViewHolder holder = new StoreViewHolder();
		View view = inflater.inflate(R.layout.adapter_store_list, null);
		holder.storeName = (TextView) view.findViewById(R.id.shopping_store_tv_storename);
		holder.distance = (TextView) view.findViewById(R.id.shopping_store_tv_distance);
		holder.picture = (ImageView) view.findViewById(R.id.shopping_store_iv_pic);
		holder.score = (TextView) view.findViewById(R.id.shopping_store_tv_score);
		holder.collectionCount = (TextView) view.findViewById(R.id.s_collection_number);
		holder.collectionLayout = (RelativeLayout) view.findViewById(R.id.shopping_store_collection);
		holder.discountLayout = (LinearLayout) view.findViewById(R.id.shopping_store_llayout_discount);
		view.setTag(holder);
		return view;
	}

	public void setCollectionListener(StoreCollectCallback collectionListener) {
		this.collectionListener = collectionListener;
	}

	public StoreListAdapter(Context context, List<StoreListObject> data) {
		super(context);
		this.stores = data;
	}

	@Override
	public void bindView(Object item, int position, View view) {
		StoreListObject storeObj = (StoreListObject) item;
		StoreViewHolder holder = (StoreViewHolder) view.getTag();
		Display dis = AppUtil.getDisplay(getContext());
		int space = AppUtil.dpToPx(getContext(), 6.0F);
		// One column spans the width minus two spacing gaps and one pixel, at a 680:420 ratio.
		// With a 1080 px display and an 18 px space, w = 1080 - 36 - 1 = 1043 and height = 1043 *
		// 420 / 680 = 644.
		int w = dis.getWidth() - (space << 1) - 1;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picture.getLayoutParams();
		params.height = w * 420 / 680;
		holder.picture.setLayoutParams(params);

		String url = storeObj.getShop().getPicurl();
		// The placeholder and the new tag are set before the load so a recycled row does not show
		// the previous store's picture, and a late result for the old URL fails the listener's tag
		// check.
		holder.picture.setImageResource(R.drawable.pic_default);
		holder.picture.setTag(url);
		if (url != null && !"".equals(url)) {
			MyApplication.getImageLoader().displayImage(url, holder.picture,
					new StoreImageLoadListener(StoreListAdapter.this, holder));
		}
		String name = "";
		if (storeObj.getShop().getName() != null) {
			name = storeObj.getShop().getName();
		}
		holder.storeName.setText(name);
		String distance = "";
		if (storeObj.getShop().getDistance() != null) {
			distance = storeObj.getShop().getDistance();
		}
		holder.distance.setText(distance);
		// The score is drawn in pink; a RelativeSizeSpan of 1 leaves its size unchanged.
		String score = storeObj.getShop().getTotalscore() + "";
		SpannableString ss1 = new SpannableString(score);
		ss1.setSpan(new RelativeSizeSpan(1f), 0, score.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff64a0")), 0,
				score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Cleared first so that append does not add to text left from a recycled row.
		holder.score.setText("");
		holder.score.append(ss1);
		holder.collectionCount
				.setText(storeObj.getShop().getCollectionnum() + "");
		// A flag of 1 gives the gray background; any other value gives pink.
		if (storeObj.getIsCollection() == 1) {
			holder.collectionLayout
					.setBackgroundResource(R.drawable.shop_gray_bg);
		} else {
			holder.collectionLayout
					.setBackgroundResource(R.drawable.shop_pink_bg);
		}
		holder.collectionLayout.setOnClickListener(new StoreCollectClickListener(StoreListAdapter.this, storeObj));
		// Each child of the discount layout must be a DiscountItem. Slots past the end of the
		// service list are hidden, and services beyond the number of slots are not shown.
		for (int i = 0; i < holder.discountLayout.getChildCount(); i++) {
			DiscountItem discountItem = (DiscountItem) holder.discountLayout
					.getChildAt(i);
			if (storeObj.getServicesList() == null
					|| storeObj.getServicesList().size() <= i) {
				discountItem.setVisibility(View.GONE);
			} else {
				StoreListObject.ServicesListItem itemInfo = storeObj.getServicesList().get(i);
				// A price of zero or less hides the price line; the market price below follows the
				// same rule.
				if (itemInfo.getPrice() > 0) {
					discountItem.setPrice(getContext().getResources()
							.getString(R.string.store_lv_item_price,
									itemInfo.getPrice() + ""));
					discountItem.setPriceVisible(true);
				} else {
					discountItem.setPriceVisible(false);
				}
				if (itemInfo.getMarcketprice() > 0) {
					discountItem
							.setOriginPrice(getContext().getResources()
									.getString(
											R.string.store_lv_item_originprice,
											itemInfo.getMarcketprice() + ""));
					discountItem.setOriginPriceVisible(true);
				} else {
					discountItem.setOriginPriceVisible(false);
				}
				if (itemInfo.getShortname() == null) {
					discountItem.setProductDesc("");
				} else {
					discountItem.setProductDesc(itemInfo.getShortname());
				}
				discountItem.setDate(getContext()
						.getResources()
						.getString(R.string.store_lv_item_datenum,
								itemInfo.getBuynumber() + ""));
				// The divider is hidden under the last service and on the last child slot.
				if (storeObj.getServicesList().size() == i + 1
						|| holder.discountLayout.getChildCount() == i + 1) {
					// With three slots and two services, slot 0 keeps its divider, slot 1 loses it
					// as the last service, and slot 2 is hidden.
					discountItem.setDividerVisible(false);
				} else {
					discountItem.setDividerVisible(true);
				}
				discountItem.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null; a null list throws here.
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
