/*
 * A PayModule becomes a quoted key=value order string, PayTask.pay blocks on a worker thread, and
 * readField pulls resultStatus and memo out of the reply. payListener is read when the posted
 * Runnable runs, so whichever listener is set at that moment gets the status.
 */
package com.example.xiaozuo_android.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Locale;

/**
 * 支付宝支付：由订单信息生成支付请求，在后台线程调用支付SDK，结果回到主线程
 */
public class AliPay {

	/** 支付结果回调，resultStatus 为 "9000" 表示支付成功 */
	public interface PayResultListener {
		void payResultCallback(String resultStatus);
	}

	private PayResultListener payListener;

	public void setPayListener(PayResultListener listener) {
		this.payListener = listener;
	}

	/**
	 * 发起支付
	 */
	public void pay(final Activity activity, PayModule module) {
		final String orderInfo = buildOrderInfo(module);
		// The Handler is bound to the main looper here, so the result Runnable runs on the UI
		// thread whichever thread called pay.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				final String status = readField(result, "resultStatus");
				final String memo = readField(result, "memo");
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 显示支付结果说明
						if (!TextUtils.isEmpty(memo)) {
							ToastUtil.showToast(activity, memo);
						}
						if (payListener != null) {
							payListener.payResultCallback(status);
						}
					}
				});
			}
		}).start();
	}

	/** 订单信息：订单号、标题、描述、金额 */
	static String buildOrderInfo(PayModule module) {
		// Locale.US keeps the decimal separator a dot; for example, a fee of 12.5f gives
		// total_fee="12.50".
		return "out_trade_no=\"" + module.getOrderNo() + "\"&subject=\"" + module.getSubject()
				+ "\"&body=\"" + module.getBody() + "\"&total_fee=\""
				+ String.format(Locale.US, "%.2f", module.getFee()) + "\"";
	}

	/** 从 key={value};key={value} 形式的结果中读取一项 */
	static String readField(String result, String key) {
		if (result == null) {
			return null;
		}
		for (String part : result.split(";")) {
			// Example: with key "memo", the part "memo={done}" matches, and substring(6, 10)
			// returns "done". If no part matches, the result is null.
			if (part.startsWith(key + "={") && part.endsWith("}")) {
				return part.substring(key.length() + 2, part.length() - 1);
			}
		}
		return null;
	}
}
