/*
 * Lets the user review an order, pick a delivery address, enter a remark and submit for payment.
 * onCreate reads the order id from the intent and starts a loader for the order details, or closes
 * at once if the id is missing. Choosing an address opens AddressActivity with request code 5.
 * onActivityResult stores the returned address id and fills the address header above the goods
 * list. Submit requires a chosen address and a loaded order, then starts a loader with the remark;
 * the payment result comes back through payResultCallback.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MainActivity;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.OrderDetailAdapter;
import com.example.xiaozuo_android.alipay.AliPay;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.bean.OrderDetailObject;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 * 订单提交结算
 */
public class OrderSubmitActivity extends BaseActivity implements View.OnClickListener, AliPay.PayResultListener {

	/**
	 * Callers open this screen with the order id under the "orderid" extra, the key onCreate
	 * reads.
	 */
	public static void start(Activity from, String orderId) {
		Intent intent = new Intent();
		intent.putExtra("orderid", orderId);
		intent.setClass(from, OrderSubmitActivity.class);
		from.startActivity(intent);
	}

	private RelativeLayout header;
	private EditText remarkEdit;
	private TextView submitButton;
	ListView orderList;//商品列表
	//地址栏
	private RelativeLayout addressHeaderView;
	TextView feesText;
	RelativeLayout addressLayout;
	TextView addAddressText;
	private TextView nicknameText;
	private TextView provinceText;
	private TextView detailText;

	OrderDetailAdapter goodsAdapter;
	OrderDetailObject order;
	/**
	 * 地址id
	 */
	int addressId = -1;
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_submit);
		header = (RelativeLayout) findViewById(R.id.include_header);
		remarkEdit = (EditText) findViewById(R.id.order_submit_remark);
		submitButton = (TextView) findViewById(R.id.order_submit_act);
		orderList = (ListView) findViewById(R.id.order_submit_list);
		submitButton.setOnClickListener(this);
		HeaderBarUtil.setHeaderBack(this, header, true);
		HeaderBarUtil.setHeaderTitleRes(this, header, R.string.order_submit_title);
		// The address area is inflated without a parent and added as a list header, so it scrolls
		// with the goods rows.
		addressHeaderView = (RelativeLayout) this.getLayoutInflater().inflate(
				R.layout.layout_order_submit_headerview, null);
		orderList.addHeaderView(addressHeaderView);
		addressLayout = (RelativeLayout) addressHeaderView.findViewById(R.id.address);
		feesText = (TextView) addressHeaderView.findViewById(R.id.fees);
		nicknameText = (TextView) addressHeaderView.findViewById(R.id.nickname);
		addAddressText = (TextView) addressHeaderView.findViewById(R.id.add_address);
		provinceText = (TextView) addressHeaderView.findViewById(R.id.address_province);
		detailText = (TextView) addressHeaderView.findViewById(R.id.address_detail);
		addressLayout.setOnClickListener(this);
		addAddressText.setOnClickListener(this);
		// The address block starts hidden and the add-address prompt starts visible until an
		// address is chosen.
		addressLayout.setVisibility(View.GONE);
		addAddressText.setVisibility(View.VISIBLE);
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("orderid");
		}
		if (orderId == null || "".equals(orderId)) {
			// Without an order id there is nothing to load, so the screen closes and shows an
			// error toast.
			finish();
			ToastUtil.showToast(OrderSubmitActivity.this, R.string.getdata_null_error);
		} else {
			//加载列表
			getSupportLoaderManager().initLoader(R.id.loader_id_order_detail, null, new OrderSubmitLoaderCallbacks(this));
		}
	}

	void showAddress(String nickname, String province, String detail) {
		addAddressText.setVisibility(View.GONE);
		addressLayout.setVisibility(View.VISIBLE);
		nicknameText.setText(nickname);
		provinceText.setText(province);
		detailText.setText(detail);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 5 is the request code passed to AddressActivity.start in onClick. A cancelled result
		// changes nothing, and an OK result with no address object shows the add prompt again.
		case 5:
			if (resultCode == Activity.RESULT_OK) {
				AddressObject address = (AddressObject) data
						.getSerializableExtra("addressObj");
				if (address != null) {
					addressId = address.getId();
					String nickname = address.getReceiver();
					if (address.getMobile() != null
							&& !"".equals(address.getMobile())) {
						// Example: receiver A with mobile 123 shows as "A(123)"; with an empty or
						// null mobile, only the receiver is shown.
						nickname += "(" + address.getMobile() + ")";
					}
					// Province, city and county are joined with two spaces between each.
					showAddress(nickname,
							address.getProvince() + "  " + address.getCity()
									+ "  " + address.getCounty(),
							address.getAddress());
				} else {
					addAddressText.setVisibility(View.VISIBLE);
					addressLayout.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_address:
		case R.id.address:
			AddressActivity.start(OrderSubmitActivity.this, 1, 5);
			break;
		case R.id.order_submit_act:
			// With an address chosen, submit still does nothing while order or orderId is null.
			if (addressId == -1) {
				ToastUtil.showToast(OrderSubmitActivity.this, R.string.toast_order_notselect_address);
			} else if (order != null && orderId != null) {
				//更新备注
				String remark = remarkEdit.getText() == null ? "" : remarkEdit.getText().toString();
				Bundle args = new Bundle();
				args.putString("remark", remark);
				getSupportLoaderManager().initLoader(R.id.loader_id_order_submit_update, args, new OrderPayLoaderCallbacks(this));
			}
			break;
		}
	}

	@Override
	public void payResultCallback(String code) {
		// Only the code "9000" closes this screen and opens MainActivity with the "orderAction"
		// tab. Any other code, or null, leaves the user here.
		if (code != null && code.equals("9000")) {
			//结束当前activity
			finish();
			MainActivity.startWithTab(this, "orderAction");
		}
	}

}
