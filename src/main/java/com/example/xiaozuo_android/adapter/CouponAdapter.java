/*
 * Lists coupons with a checkbox each and allows at most one selection, kept as a row position in
 * selectedPosition. newView stores a CouponSelectViewHolder in the row's tag and bindView reads it
 * back, checking only the row whose position matches. A tap on a row toggles its box, updates the
 * selection, rebinds every row and reports the chosen coupon, or null, to the listener.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ServiceOrderGetObject.Coupon;

import java.util.List;

/** 代金券适配器 */
public final class CouponAdapter extends ListBaseAdapter implements
		OnClickListener {

	/** 数据源 */
	private List<Coupon> coupons;

	/** 选择值 默认值-1为不选中状态 */
	private int selectedPosition = -1;

	/** 代金券选择监听 */
	private CouponSelectListener listener;

	public CouponAdapter(Context context, List<Coupon> coupons) {
		super(context);
		this.coupons = coupons;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		CouponSelectViewHolder holder = new CouponSelectViewHolder(this);
		View view = inflater.inflate(R.layout.adapter_service_order_couponlist,
				null);
		holder.couponLayout = (RelativeLayout) view.findViewById(R.id.coupon_layout);
		holder.priceView = (TextView) view.findViewById(R.id.coupon_price);
		holder.descView = (TextView) view.findViewById(R.id.coupon_desc);
		holder.selectBox = (CheckBox) view.findViewById(R.id.coupon_select);
		view.setTag(holder);
		return view;
	}

	public void setCouponSelectListener(CouponSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void bindView(Object datas, int position, View convertView) {
		Coupon coupon = (Coupon) datas;
		CouponSelectViewHolder holder = (CouponSelectViewHolder) convertView.getTag();
		String couponName = coupon.getCouponname();
		holder.descView.setText(couponName);
		String price = this
				.getContext()
				.getResources()
				.getString(R.string.service_order_coupon_price,
						coupon.getMoney());
		holder.priceView.setText(price);
		// The position stored in the checkbox tag is how onClick learns which coupon the tapped
		// row holds.
		holder.selectBox.setTag(position);

		if (position == selectedPosition) {
			holder.selectBox.setChecked(true);
		} else {
			holder.selectBox.setChecked(false);
		}
		holder.selectBox.setTag(position);
		holder.couponLayout.setOnClickListener(this);
	}

	@Override
	public int getCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons == null ? null : coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void onClick(View v) {
		// The clicked view is the row's coupon layout, so the checkbox is found inside it.
		CompoundButton cb = (CompoundButton) v.findViewById(R.id.coupon_select);
		int position = (Integer) cb.getTag();// 选中checkbox的位置
		cb.setChecked(!cb.isChecked());
		boolean checked = cb.isChecked();
		Coupon coupon = null;
		// An unchecked box leaves coupon null, so the listener is told nothing is selected.
		if (checked && coupons.size() > position) {
			coupon = coupons.get(position);
		}
		// Example: with row 2 selected, tapping row 0 sets selectedPosition to 0 and the rebind
		// unchecks row 2; tapping row 0 again resets it to -1 and reports null.
		if (checked) {
			selectedPosition = position;
		} else {
			if (selectedPosition == position) {
				selectedPosition = -1;
			}
		}

		this.notifyDataSetChanged();

		if (listener != null) {
			listener.onCouponSelected(coupon);
		}
	}
}
