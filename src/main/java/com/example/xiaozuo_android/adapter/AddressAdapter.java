/*
 * Shows a list of delivery addresses: newView inflates one row and keeps its widgets in an
 * AddressViewHolder stored as the row's tag, and bindView fills those widgets from an
 * AddressObject, URL-decoding the receiver and address parts before display. Each bind attaches
 * new set-default, edit and delete click listeners that carry the adapter and the bound address.
 * getLoaderManager reaches the hosting activity's LoaderManager through the adapter's context. The
 * list given to the constructor is kept by reference, and a null list is treated as empty.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.AddressActivity;
import com.example.xiaozuo_android.bean.AddressObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class AddressAdapter extends ListBaseAdapter {
	private List<AddressObject> addresses;
	/**
	 * Package-visible and null until setListener is called.
	 */
	AddressChangeListener listener;

	@Override
	public View newView(LayoutInflater inflater) {
		AddressViewHolder vh = new AddressViewHolder(this);
		View view = inflater.inflate(R.layout.adapter_address_list, null);
		vh.mobileView = (TextView) view.findViewById(R.id.address_phone);
		vh.receiverView = (TextView) view.findViewById(R.id.address_receive);
		vh.addressView = (TextView) view.findViewById(R.id.address_detail);
		vh.setDefaultLayout = (RelativeLayout) view
				.findViewById(R.id.address_default_rlayout);
		vh.editLayout = (RelativeLayout) view
				.findViewById(R.id.address_modify_rlayout);
		vh.deleteLayout = (RelativeLayout) view
				.findViewById(R.id.address_delete_rlayout);
		vh.defaultLine = (ImageView) view.findViewById(R.id.address_line2);
		view.setTag(vh);
		return view;
	}

	public AddressAdapter(Context context, List<AddressObject> addresses) {
		super(context);
		this.addresses = addresses;
	}

	public void setListener(AddressChangeListener listener) {
		this.listener = listener;
	}

	/** 地址界面的LoaderManager（Adapter由AddressActivity创建） */
	static android.support.v4.app.LoaderManager getLoaderManager(AddressAdapter adapter) {
		// Throws ClassCastException when the adapter's context is not an AddressActivity, so the
		// adapter must be built with that activity as its context.
		return ((AddressActivity) adapter.getContext()).getLoaders();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, and getItem matches this by returning null.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses == null ? null : addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void bindView(Object item, int position, View view) {
		AddressObject obj = (AddressObject) item;
		AddressViewHolder vh = (AddressViewHolder) view.getTag();
		if (obj != null) {
			// A null mobile is formatted as an empty string rather than the text null.
			String mobileStr = obj.getMobile() == null ? "" : obj.getMobile();
			vh.mobileView
					.setText(getContext()
							.getResources()
							.getString(R.string.address_detail_mobile_text,
									mobileStr));

			String receiver = "";
			try {
				if (obj.getReceiver() == null) {
					receiver = "";
				} else {
					// Decodes the value as UTF-8 URL encoding, so '+' becomes a space and %XX
					// escapes become characters; a malformed escape throws, and the catch below
					// blanks the receiver line.
					receiver = URLDecoder.decode(obj.getReceiver(), "utf-8");
				}
				vh.receiverView.setText(getContext()
						.getResources()
						.getString(R.string.address_detail_receiver_text,
								receiver));
			} catch (Exception e) {
				e.printStackTrace();
				vh.receiverView.setText("");
			}

			String fullAddress;
			try {
				String province;
				String space = " ";
				if (obj.getProvince() == null) {
					province = "";
				} else {
					province = URLDecoder.decode(obj.getProvince(), "utf-8");
				}
				String city;
				if (obj.getCity() == null) {
					city = "";
				} else {
					city = URLDecoder.decode(obj.getCity(), "utf-8");
				}
				String county;
				if (obj.getCounty() == null) {
					county = "";
				} else {
					county = URLDecoder.decode(obj.getCounty(), "utf-8");
				}
				String street;
				if (obj.getAddress() == null) {
					street = "";
				} else {
					street = URLDecoder.decode(obj.getAddress(), "utf-8");
				}
				// Null parts become empty but keep their separators: province A, city null, county
				// B and street C give "A  B C", with two spaces after A.
				fullAddress = province + space + city + space + county + space + street;
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
				fullAddress = ("");
			}
			vh.addressView.setText(fullAddress);
		} else {
			// With no item, all three texts are cleared so a recycled row does not keep the
			// previous address's text.
			vh.mobileView.setText("");
			vh.receiverView.setText("");
			vh.addressView.setText("");
		}
		if (obj != null) {
			// Only a flag of exactly 1 counts as default; any other value shows the set-default
			// button and its divider line.
			boolean isDefault = obj.getBdefault() == 1;
			// 默认地址不显示默认按钮
			if (isDefault) {
				vh.setDefaultLayout.setVisibility(View.GONE);
				vh.defaultLine.setVisibility(View.GONE);
			} else {
				vh.setDefaultLayout.setVisibility(View.VISIBLE);
				vh.defaultLine.setVisibility(View.VISIBLE);
			}
			// Listeners are replaced on every bind because the row view may be reused for another
			// address; each one captures the address bound now.
			vh.setDefaultLayout.setOnClickListener(new AddressSetDefaultListener(
					AddressAdapter.this, obj));
			vh.editLayout.setOnClickListener(new AddressEditListener(
					AddressAdapter.this, obj));
			vh.deleteLayout.setOnClickListener(new AddressDeleteListener(
					AddressAdapter.this, obj));
		}

	}
}
