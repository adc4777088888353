/*
 * Shows the user's service orders, one recycled row each, with the order number and state, an
 * action button, a cancel button, the booked services, prices and a single service-info block with
 * the appointment time and employee picture. bindView runs top to bottom on every rebind and sets
 * each widget both visible and hidden, because a reused row still carries the previous order's
 * state. Pay, evaluate and cancel taps are handled by listener objects built on each bind from
 * this adapter and the order.
 */
package com.example.xiaozuo_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.alipay.AliPay;
import com.example.xiaozuo_android.alipay.AliPay.PayResultListener;
import com.example.xiaozuo_android.bean.ServiceOrderListObject.Ext_list;
import com.example.xiaozuo_android.bean.ServiceOrderListObject.ServiceOrder;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

/** 请求服务订单列表数据适配listview */
public final class ServiceOrderAdapter extends ListBaseAdapter {

	/** 数据源 */
	private List<ServiceOrder> orders;

	/** 宿主Activity */
	Activity activity;

	/**
	 * Set through setOrderActionListener; package-visible like payResultListener and activity, so
	 * listener classes in this package can reach it.
	 */
	OnServiceOrderCancelListener orderActionListener;

	AliPay.PayResultListener payResultListener;

	public ServiceOrderAdapter(Context context, List<ServiceOrder> orders,
			Activity activity) {
		super(context);
		this.orders = orders;
		this.activity = activity;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.adapter_my_service_order_list, null);
	}

	public void setOrderActionListener(OnServiceOrderCancelListener listener) {
		this.orderActionListener = listener;
	}

	public void setPayResultListener(PayResultListener payResultListener) {
		this.payResultListener = payResultListener;
	}

	@Override
	public void bindView(Object datas, int position, View view) {
		ServiceOrder order = (ServiceOrder) datas;
		TextView orderNoText = (TextView) view.findViewById(R.id.orderno);
		TextView stateBtn = (TextView) view.findViewById(R.id.state_btn);
		TextView totalPriceText = (TextView) view
				.findViewById(R.id.total_price);
		TextView cancelOrderBtn = (TextView) view
				.findViewById(R.id.cancel_btn);
		TextView priceDescText = (TextView) view
				.findViewById(R.id.price_desc);
		TextView payText = (TextView) view.findViewById(R.id.pay_price);
		String orderNoStr = this
				.getContext()
				.getResources()
				.getString(R.string.my_order_no, order.getOrdernumber(),
						order.getExt_status());
		orderNoText.setText(orderNoStr);

		ImageView line2 = (ImageView) view.findViewById(R.id.line2);
		// Pay status 1 or 5 gives a pay button; otherwise status 4 gives an evaluate button; any
		// other case leaves btnDesc null, and the button and divider line2 are then hidden.
		String btnDesc = null;

		// 根据订单状态设置确定按钮
		if (order.getPaystatus() == 1 || order.getPaystatus() == 5) {
			btnDesc = this.getContext().getResources()
					.getString(R.string.my_order_btn_desc1);
			stateBtn.setOnClickListener(new PayClickListener(this, order));
		} else {
			switch (order.getStatus()) {
			case 4:
				btnDesc = this.getContext().getResources()
						.getString(R.string.my_order_btn_desc2);
				stateBtn.setOnClickListener(new ServiceOrderEvaluateListener(
						this, order));
				break;

			default:
				break;
			}
		}
		if (btnDesc != null && !btnDesc.equals("")) {
			line2.setVisibility(View.VISIBLE);
			stateBtn.setVisibility(View.VISIBLE);
			stateBtn.setText(btnDesc);
		} else {
			stateBtn.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}

		// 根据订单状态设置取消按钮
		if (order.getStatus() == 0 || order.getStatus() == 1
				|| order.getStatus() == 2) {
			// Orders in status 0, 1 or 2 get a cancel button, whose listener knows the row
			// position as well as the order.
			cancelOrderBtn.setVisibility(View.VISIBLE);
			cancelOrderBtn
					.setBackgroundResource(R.drawable.pink_round_bg);
			cancelOrderBtn.setText(R.string.my_order_btn_cancel);
			cancelOrderBtn.setTextColor(Color.parseColor("#ffffff"));
			cancelOrderBtn.setOnClickListener(new ServiceOrderCancelClickListener(
					this, order, position));
		} else {
			cancelOrderBtn.setVisibility(View.GONE);
		}

		LinearLayout serviceLayout = (LinearLayout) view
				.findViewById(R.id.service_infos);
		// service_infos keeps its child TextViews across rebinds: existing ones are reused by
		// index, new ones are added only when the order has more services than children, and extra
		// children are hidden afterwards. Example: three children left by an earlier order and one
		// service now reuse child 0 and hide children 1 and 2; four services on three children
		// reuse three and add one.
		int serviceCount = 0;

		int serviceChildCount = serviceLayout.getChildCount();
		TextView serviceTextView;
		if (order.getExt_list() != null) {
			for (int i = 0; i < order.getExt_list().size(); i++, serviceCount++) {
				Ext_list service = order.getExt_list().get(i);
				if (serviceCount >= serviceChildCount) {
					serviceTextView = new TextView(getContext());
					serviceTextView.setTextSize(15.0f);
					serviceTextView.setTextColor(Color
							.parseColor("#9e9e9e"));
					serviceLayout.addView(serviceTextView);
				} else {
					serviceTextView = (TextView) serviceLayout
							.getChildAt(serviceCount);
				}
				serviceTextView.setVisibility(View.VISIBLE);
				// Shows the name, three spaces and the online price cast to int, so a price of
				// 39.9 appears as 39元.
				serviceTextView.setText(service.getServicesname() + "   "
						+ (int) (service.getOnlineprice()) + "元");
			}
		}
		// The divider is also shown when there are services but no action button.
		if (line2.getVisibility() == View.GONE && serviceCount > 0) {
			line2.setVisibility(View.VISIBLE);
		}
		while (serviceCount < serviceChildCount) {
			serviceLayout.getChildAt(serviceCount).setVisibility(View.GONE);
			serviceCount++;
		}
		// 隐藏价格说明
		priceDescText.setVisibility(View.GONE);
		payText.setText(getContext().getResources().getString(
				R.string.my_order_must_pay_price, order.getPaymoney()));
		totalPriceText.setText(getContext().getResources().getString(
				R.string.my_order_price, order.getTotalmoney()));

		// 服务订单信息视图
		RelativeLayout serviceInfo = null;
		// orderinfos holds one service-info layout, inflated on the first bind of this row and
		// reused afterwards.
		if (((LinearLayout) view.findViewById(R.id.orderinfos))
				.getChildCount() == 0) {
			serviceInfo = (RelativeLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.layout_adapter_service_order, null);
			((LinearLayout) view.findViewById(R.id.orderinfos))
					.addView(serviceInfo);
		} else {
			serviceInfo = (RelativeLayout) ((LinearLayout) view
					.findViewById(R.id.orderinfos)).getChildAt(0);
		}
		serviceInfo.setVisibility(View.VISIBLE);
		ImageView serviceImage = (ImageView) serviceInfo
				.findViewById(R.id.icon);
		TextView serviceDescText = (TextView) serviceInfo
				.findViewById(R.id.service);
		TextView employeeText = (TextView) serviceInfo
				.findViewById(R.id.haridresser);
		TextView shopText = (TextView) serviceInfo
				.findViewById(R.id.shop);
		TextView timeText = (TextView) serviceInfo
				.findViewById(R.id.times);

		serviceDescText
				.setText(order.getServicesname() == null ? "" : order
						.getServicesname().trim());
		// An eid of 0 hides the employee name.
		if (order.getEid() != 0) {
			employeeText.setText(order.getEnickname() == null ? "" : order
					.getEnickname().trim());
			employeeText.setVisibility(View.VISIBLE);
		} else {
			employeeText.setVisibility(View.GONE);
		}
		shopText.setText(order.getShopname() == null ? "" : order
				.getShopname().trim());
		String time = AppUtil.formatTime("yyyy-MM-dd",
				(order.getSubscribedate() / 1000L));
		// The hour is padded to two digits and minutes and seconds are fixed at 00, so
		// subscribetimes 9 gives "09:00:00" and 14 gives "14:00:00" after the date.
		String hour = order.getSubscribetimes() + "";
		hour = hour.length() == 1 ? "0" + hour : hour;
		time = time + " " + hour + ":00:00";
		timeText.setText(time);

		String picUrl = order.getExt_emppicurl();

		// The URL tag records which image this reused view currently wants; the previous order's
		// picture is cleared.
		serviceImage.setTag(picUrl);
		serviceImage.setImageDrawable(null);
		// Loading is skipped for null, empty or the literal text "null", leaving the image cleared
		// above.
		if (picUrl != null && !"".equals(picUrl) && !"null".equals(picUrl)) {
			MyApplication.getImageLoader().displayImage(picUrl, serviceImage,
					new ImageViewLoadListener(this, serviceImage));
		}
	}

	@Override
	public int getCount() {
		// orders must be non-null; unlike CouponAdapter there is no null check.
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
