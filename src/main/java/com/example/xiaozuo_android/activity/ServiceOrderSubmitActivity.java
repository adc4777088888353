/*
 * Shows the confirmation screen for a service booking, built from the ServiceOrderPassModel passed
 * in the launching intent. onCreate fills in the employee, service and date text, then, for a
 * logged-in user, starts a loader that fetches the order details into orderObject. Choosing a
 * coupon sets selectedCoupon and recomputes the displayed price as the order price minus jfPrice
 * minus the coupon amount. Either pay button writes the coupon id and score into passModel and
 * starts the submit loader. startAliPay builds an Alipay request from submitObject, and the
 * payment callback always returns to the order tab of MainActivity.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MainActivity;
import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.CouponAdapter;
import com.example.xiaozuo_android.adapter.CouponSelectListener;
import com.example.xiaozuo_android.alipay.AliPay;
import com.example.xiaozuo_android.alipay.AliPay.PayResultListener;
import com.example.xiaozuo_android.alipay.PayModule;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.ServiceOrderGetObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.bean.ServiceOrderSubmitObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.view.CircleImageView;

/**
 * 下单详情界面
 */
public class ServiceOrderSubmitActivity extends BaseActivity implements
		View.OnClickListener, CouponSelectListener, PayResultListener {

	private RelativeLayout headerLayout;

	private CircleImageView employeeIcon;
	private TextView employeeName;
	private TextView serviceName;
	private TextView timesText;

	// 积分兑换
	/** 默认积分使用为0 */
	private TextView jfUseText;
	/**
	 * Package-private rather than private, so it can be reached from classes in the same package,
	 * such as the watcher and loader callbacks that receive this activity.
	 */
	EditText jfInput;
	TextView jfValue;
	private TextView payActionButton;
	private TextView hdfkButton;
	/** 附加费展示 */
	private TextView fujiafeiText;
	/** 最终支付的展示 */
	private TextView payPriceText;
	/** 使用积分情况 */
	private TextView priceJfText;
	/** 使用优惠券的列表 */
	ListView couponList;
	/** 优惠券列表的适配器 */
	CouponAdapter couponAdapter;

	/**
	 * Booking data read from the "module" extra. onCreate reads it right after the intent check,
	 * so the launching intent is expected to carry it.
	 */
	ServiceOrderPassModel passModel;
	/**
	 * Order details from the fetch loader. It stays null until they arrive, and both
	 * updatePayPriceText and onClick return early while it is null.
	 */
	ServiceOrderGetObject orderObject;
	/**
	 * Result of the submit request. startAliPay does nothing while it is null.
	 */
	ServiceOrderSubmitObject submitObject;

	/** 记录选择积分数目的值 */
	float jfPrice = 0.0f;
	/** 选择积分数目 */
	int score = 0;
	/** 当前优惠券 */
	private ServiceOrderGetObject.Coupon selectedCoupon = null;

	/**
	 * Built with this activity at field initialisation and attached to jfInput in onCreate.
	 */
	private TextWatcher textWatcher = new ScoreTextWatcher(this);

	/**
	 * The extra key "module" must match the one onCreate reads back with getSerializableExtra.
	 */
	public static void start(Activity activity, ServiceOrderPassModel object) {
		Intent intent = new Intent();
		intent.setClass(activity, ServiceOrderSubmitActivity.class);
		intent.putExtra("module", object);
		activity.startActivity(intent);
	}

	/**
	 * 使用积分情况
	 */
	final void updateJfPriceText() {
		// Formats the current jfPrice, which is 0.0 until a score deduction is recorded.
		String text = getResources().getString(
				R.string.service_order_price_jf, jfPrice);
		priceJfText.setText(text);
	}

	/**
	 * 最终支付价格
	 */
	final void updatePayPriceText() {
		// Before the order details load, the price label keeps whatever the layout shows.
		if (orderObject == null) {
			return;
		}
		/** 添加服务费 */
		if (passModel.getAddmoney() > 0.0f) {
			String fuJiatext = getResources().getString(
					R.string.service_order_fujiafei, passModel.getAddmoney());
			fujiafeiText.setText(fuJiatext);
		}

		/** 总金额减去积分 */
		float price = orderObject.getPrice() - jfPrice;
		/** 减去优惠券 */
		if (selectedCoupon != null) {
			price = price - selectedCoupon.getMoney();
		}
		String text = getResources().getString(R.string.service_order_price,
				price);
		payPriceText.setText(text);
	}

	/**
	 * 发起支付宝支付
	 */
	final void startAliPay() {
		// Has no effect until the submit loader has produced submitObject.
		if (submitObject != null) {
			AliPay pay = new AliPay();
			// Registering this activity makes payResultCallback run once the payment finishes.
			pay.setPayListener(this);
			PayModule module = new PayModule();
			module.setOrderNo(submitObject.getOrdernumber());
			module.setFee(submitObject.getPaymoney());
			module.setBody(submitObject.getServicesname());
			module.setSubject(getResources().getString(R.string.app_name));
			// The app name is used as the payment subject and the service name as its body.
			pay.pay(this, module);
		}
	}

	/**
	 * 跳转到订单页
	 */
	final void openOrderList() {
		MainActivity.startWithTab(this, "orderAction");
	}

	/**
	 * 优惠券信息选择
	 */
	@Override
	public final void onCouponSelected(ServiceOrderGetObject.Coupon coupon) {
		// Passing null clears the coupon, so the price is recomputed without a coupon deduction.
		selectedCoupon = coupon;
		updatePayPriceText();
	}

	/**
	 * 区分确认支付和货到付款
	 */
	@Override
	public void onClick(View v) {
		// Clicks are ignored until both the booking data and the fetched order details are
		// present.
		if ((passModel == null) || (orderObject == null)) {
			return;
		}
		// The coupon id is written only when a coupon is chosen. With none chosen, passModel keeps
		// whatever coupon id it already held.
		if (selectedCoupon != null) {
			passModel.setCouponid(selectedCoupon.getId());
		}
		// The score is always written, and it is 0 when nothing was entered.
		passModel.setScore(score);

		// "type" tells the submit loader the payment mode: 1 for normal payment, 2 for cash on
		// delivery. Both buttons share one loader id, and initLoader reuses a loader that already
		// exists under that id without taking the new args.
		Bundle args = new Bundle();
		switch (v.getId()) {
		case R.id.service_order_pay_action:
			// 正常支付
			args.putInt("type", 1);
			getSupportLoaderManager().initLoader(R.id.loader_id_servcie_order_submit_confirm,
					args, new ServiceOrderLoaderCallbacks(this));
			break;
		case R.id.service_order_hdfk:
			// 货到付款
			args.putInt("type", 2);
			getSupportLoaderManager().initLoader(R.id.loader_id_servcie_order_submit_confirm,
					args, new ServiceOrderLoaderCallbacks(this));
			break;
		}
	}

	/**
	 * 初始化界面组件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order_submit);

		// If there is no intent, passModel stays null.
		if (getIntent() != null) {
			passModel = (ServiceOrderPassModel) getIntent().getSerializableExtra(
					"module");
		}

		headerLayout = (RelativeLayout) findViewById(R.id.include_header);

		findViewById(R.id.jf_layout);
		findViewById(R.id.service_order_discount);

		jfInput = (EditText) findViewById(R.id.jf_use_input);

		findViewById(R.id.service_order_jfuse);
		findViewById(R.id.service_order_couponuser);

		employeeIcon = (CircleImageView) findViewById(R.id.service_order_e_icon);
		employeeName = (TextView) findViewById(R.id.service_order_e_name);
		serviceName = (TextView) findViewById(R.id.service_order_service_name);
		timesText = (TextView) findViewById(R.id.service_order_times);

		jfValue = (TextView) findViewById(R.id.jf_value);
		jfUseText = (TextView) findViewById(R.id.service_order_jfuse_tv);
		findViewById(R.id.service_order_couponuser_tv);

		priceJfText = (TextView) findViewById(R.id.service_order_price_jf);
		payPriceText = (TextView) findViewById(R.id.service_order_pay_price);
		findViewById(R.id.service_order_price);

		payActionButton = (TextView) findViewById(R.id.service_order_pay_action);
		couponList = (ListView) findViewById(R.id.service_order_coupon_list);
		fujiafeiText = (TextView) findViewById(R.id.service_fujiafei);
		hdfkButton = (TextView) findViewById(R.id.service_order_hdfk);

		payActionButton.setOnClickListener(this);
		hdfkButton.setOnClickListener(this);

		jfInput.addTextChangedListener(textWatcher);

		HeaderBarUtil.setHeaderTitleRes(this, headerLayout,
				R.string.service_order_submit_title);
		HeaderBarUtil.setHeaderBack(this, headerLayout, true);

		String icon = passModel.getEpic();
		// The image is loaded only for a non-empty URL; otherwise the icon keeps its layout
		// default.
		if (icon != null && !"".equals(icon)) {
			MyApplication.getImageLoader().displayImage(icon, employeeIcon);
		}

		String name = "";
		// A non-zero employee id puts the employee name first and the shop name second. A zero id
		// swaps the order. Both names are trimmed.
		if (passModel.getEid() != 0) {
			name = getResources().getString(
					R.string.service_order_empoylee_information,
					passModel.getEname().trim(), passModel.getShopname().trim());
		} else {
			name = getResources().getString(
					R.string.service_order_empoylee_information,
					passModel.getShopname().trim(), passModel.getEname().trim());
		}

		employeeName.setText(name);
		serviceName.setText(passModel.getServicename());
		// The date template takes the year, month, day and time slot in that order.
		String detailText = getResources().getString(
				R.string.service_order_date_times, passModel.getYear(), passModel.getMonth(),
				passModel.getDay(), passModel.getTimes());
		timesText.setText(detailText);

		// score is still 0 here, so this shows the initial zero usage.
		String jfText = getResources().getString(
				R.string.service_order_jf, score);
		jfUseText.setText(jfText);

		// The score input starts disabled, even though the watcher is already attached.
		jfInput.setEnabled(false);

		// Shows the zero deduction before any order data exists.
		updateJfPriceText();

		/**
		 * 已登录用户：请求下单信息
		 */
		if (passModel != null && AppUtil.checkLogin(this)) {
			LoadingDialogUtil.showLoading(this);
			getSupportLoaderManager().initLoader(R.id.loader_id_servcie_order_get, null,
					new ServiceOrderSubmitLoaderCallbacks(this));
		}

	}

	@Override
	public void payResultCallback(String resultStatus) {
		MainActivity.startWithTab(this, "orderAction");
		finish();
	}

}
