/*
 * Plain holder that AliPay.buildOrderInfo reads to build the order string. fee is printed with two
 * decimals, and a string field left unset appears as the text "null" in that string.
 */
package com.example.xiaozuo_android.alipay;

/**
 * 支付订单信息：订单号、金额、商品描述、标题
 */
public class PayModule {
	private String orderNo;
	private float fee;
	private String body;
	private String subject;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public float getFee() {
		return fee;
	}

	public void setFee(float fee) {
		this.fee = fee;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
