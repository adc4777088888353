/*
 * Shows product orders as rows, each with an order header, an action button, a cancel button, the
 * total price and a nested list of product lines. bindView looks views up on each call instead of
 * using a holder, and picks the action from the order's pay status and status. It fills the nested
 * LinearLayout by reusing existing child rows, inflating more when an order has more lines and
 * hiding the extra ones. The click listeners are built with this adapter, which also holds the
 * listeners set through the two setters.
 */
package com.example.xiaozuo_android.adapter;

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
import com.example.xiaozuo_android.bean.ProductOrderListObject;
import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductInfo;
import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductList;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public final class ProductOrderListAdapter extends ListBaseAdapter {

	private List<ProductOrderListObject.ProductList> orders;
	/**
	 * Package-visible, like payResultListener, so classes in this package can read what the
	 * setters store.
	 */
	OnProductOrderCancelListener orderActionListener;
	AliPay.PayResultListener payResultListener;
	public ProductOrderListAdapter(Context context, List<ProductOrderListObject.ProductList> orders) {
		super(context);
		this.orders = orders;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.adapter_my_product_order_list, null);
	}

	public void setOrderActionListener(OnProductOrderCancelListener orderActionListener) {
		this.orderActionListener = orderActionListener;
	}
	public void setPayResultListener(AliPay.PayResultListener listener) {
		this.payResultListener = listener;
	}

	@Override
	public void bindView(Object itemData, int position, View convertView) {
		ProductList productList = (ProductList) itemData;
		TextView orderTitle = (TextView)convertView.findViewById(R.id.orderno);
		TextView btn = (TextView)convertView.findViewById(R.id.state_btn);
		TextView price = (TextView)convertView.findViewById(R.id.total_price);
		TextView cancel_btn = (TextView)convertView.findViewById(R.id.cancel_btn);
		LinearLayout orderinfos = (LinearLayout)convertView.findViewById(R.id.orderinfos);
		
		String ordernoTitle = getContext().getResources().getString(R.string.my_order_no, 
				productList.getSealorder().getOrdernumber(), productList.getSealorder().getExt_status());
		orderTitle.setText(ordernoTitle);
		String state = null;
		View.OnClickListener listener = null;
		// Pay status 1 takes precedence whatever the status: the button gets the desc1 text and a
		// ProductOrderPayClickListener. Otherwise only status 2 gives the desc2 text with an
		// EvaluationClickListener built from the order id, and any other status leaves state null
		// so the button is hidden.
		if (productList.getSealorder().getPaystatus() == 1) {
			state = getContext().getResources().getString(R.string.my_order_btn_desc1);
			listener = new ProductOrderPayClickListener(this, productList);
			btn.setOnClickListener(listener);
		} else {
			switch (productList.getSealorder().getStatus()) {
			case 2:
				state = getContext().getResources().getString(R.string.my_order_btn_desc2);
				listener = new EvaluationClickListener(this, productList.getSealorder().getId());
				btn.setOnClickListener(listener);
				break;
			default:
			}
		}
		if (state == null) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.VISIBLE);
			btn.setText(state);
		}
		// Status 0 or 1 shows the styled cancel button with a listener that also receives the row
		// position; any other status hides it.
		if (productList.getSealorder().getStatus() == 0 || productList.getSealorder().getStatus() == 1) {
			cancel_btn.setVisibility(View.VISIBLE);
			cancel_btn.setBackgroundResource(R.drawable.pink_round_bg);
			cancel_btn.setText(R.string.my_order_btn_cancel);
			cancel_btn.setTextColor(Color.parseColor("#ffffff"));
			listener = new ProductOrderCancelClickListener(this, productList, position);
			cancel_btn.setOnClickListener(listener);
		} else {
			cancel_btn.setVisibility(View.GONE);
		}
		String priceText = getContext().getResources().getString(R.string.my_order_price, productList.getSealorder().getTotalprice());
		price.setText(priceText);
			
		// children is read before any inflation, so rows added here are not hidden by the loop at
		// the end. With 3 existing children and 2 lines, children 0 and 1 are reused and child 2
		// is hidden; with 4 lines, one new row is appended.
		int children = orderinfos.getChildCount();
		List<ProductInfo> infos = productList.getList();
		int siblingIdx = 0;
		int infosIdx = 0;
		if (infos != null) {
			while (infosIdx < infos.size()) {
				ProductOrderListObject.ProductInfo info = infos.get(infosIdx);
				RelativeLayout layView;
				if (siblingIdx >= children) {
					layView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_adapter_product_order, null);
					orderinfos.addView(layView);
				} else {
					layView = (RelativeLayout) orderinfos.getChildAt(siblingIdx);
				}
				layView.setVisibility(View.VISIBLE);
				
				// Every line except the last shows its divider.
				boolean showLine = infosIdx + 1 != infos.size();
				siblingIdx ++;
				layView.setVisibility(View.VISIBLE);
				ImageView icon = (ImageView)layView.findViewById(R.id.icon);
				ImageView line =(ImageView)layView.findViewById(R.id.line);
				TextView name = (TextView)layView.findViewById(R.id.title);
				TextView rule = (TextView)layView.findViewById(R.id.gg);
				TextView nbr = (TextView)layView.findViewById(R.id.nbr);
				TextView times = (TextView)layView.findViewById(R.id.times);
				TextView itemPrice = (TextView)layView.findViewById(R.id.price);
				if (showLine) {
					line.setVisibility(View.VISIBLE);
				} else {
					line.setVisibility(View.GONE);
				}
				
				name.setText(info.getSealproductname());
					
				String rulename = info.getRulename() == null ? "" : info.getRulename();
				rule.setText(getContext().getResources().getString(R.string.cart_rule, rulename));
		
				// A price of -1 is shown as 0.
				double sum = (info.getPrice() == -1) ? 0 : info.getPrice();
				itemPrice.setText(getContext().getResources().getString(R.string.my_order_price, sum));
				nbr.setText(getContext().getResources().getString(R.string.cart_number, info.getTotal() + ""));
					
				// The add time is divided by 1000 and then formatted down to the second.
				long act = info.getAddtime() / 1000;
				String time = AppUtil.formatTime("yyyy-MM-dd HH:mm:ss", act);
				times.setText(getContext().getResources().getString(R.string.my_order_times, time));
				String url = info.getPicurl();
				// The icon is tagged with its URL before loading; a null URL starts no load.
				icon.setTag(url);
				if (url != null) {
					MyApplication.getImageLoader().displayImage(url, icon, new ProductImageLoadListener(this, icon));
				}
				infosIdx ++;
			}
		}
		// Hides child rows left over from an earlier, longer order when this view is reused.
		while (siblingIdx < children) {
			orderinfos.getChildAt(siblingIdx).setVisibility(View.GONE);
			siblingIdx ++;
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
