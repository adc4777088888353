/*
 * Models a list of service orders. Each ServiceOrder carries shop, status, payment and booking
 * data plus an ext_list of Ext_list entries, each with its own ordernumber, service name, detail
 * and prices. In ServiceOrder, useprice, couponmoney, scoremoney and addmoney start at -1 in the
 * constructor, while the other numeric fields start at 0. Every field is plain and mutable, and no
 * method computes one amount from another.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

public class ServiceOrderListObject {

	private List<ServiceOrder> list;

	public List<ServiceOrder> getList() {
		return list;
	}

	public void setList(List<ServiceOrder> list) {
		this.list = list;
	}

	/**
	 * This is a non-static inner class, so it needs an enclosing ServiceOrderListObject to be
	 * instantiated.
	 */
	public class Ext_list {

		private String detail;

		private int id;

		/**
		 * onlineprice and price are separate floats, and nothing in this class relates them.
		 */
		private float onlineprice;

		private String ordernumber;

		private float price;

		private String servicesname;
		
		public String getDetail() {
			return detail;
		}

		public int getId() {
			return id;
		}

		public float getOnlineprice() {
			return onlineprice;
		}

		public String getOrdernumber() {
			return ordernumber;
		}

		public float getPrice() {
			return price;
		}

		public String getServicesname() {
			return servicesname;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setOnlineprice(float onlineprice) {
			this.onlineprice = onlineprice;
		}

		public void setOrdernumber(String ordernumber) {
			this.ordernumber = ordernumber;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public void setServicesname(String servicesname) {
			this.servicesname = servicesname;
		}

	}

	/**
	 * Each order keeps ext_list alongside its own amounts. totalmoney, paymoney and the rest are
	 * stored as given, not derived from the list.
	 */
	public class ServiceOrder {

		private int eid;

		private String enickname;

		private String ext_emppicurl;

		/**
		 * This stays null until setExt_list is called, so readers should check it before
		 * iterating.
		 */
		private List<Ext_list> ext_list;

		private String ext_status;

		private int id;

		private float onlineprice;

		private String ordernumber;

		/**
		 * paymoney, totalmoney and price are independent floats. For example, nothing here checks
		 * that paymoney equals totalmoney minus couponmoney.
		 */
		private float paymoney;

		private int paystatus;

		private float price;

		private String servicesname;

		private int shopid;

		private String shopname;

		private int status;

		/**
		 * A long, like the timestamp fields in the other beans. This class does not fix its unit.
		 */
		private long subscribedate;

		/**
		 * Stored as given with no range check, so zero or negative values are kept.
		 */
		private int subscribetimes;

		private float totalmoney;

		private float useprice;
		
		private float couponmoney;
		
		private float scoremoney;
		
		private float addmoney;
		
		/**
		 * These four start at -1 instead of 0, so -1 means the field was never set, while 0 is a
		 * real zero amount. For example, an order whose couponmoney was never set reports
		 * getCouponmoney() == -1. Code that adds these amounts must skip -1, or each unset field
		 * lowers the sum by one.
		 */
		public ServiceOrder() {
			this.useprice = -1;
			this.couponmoney = -1;
			this.scoremoney = -1;
			this.addmoney = -1;
		}

		public float getAddmoney() {
			return addmoney;
		}

		public float getCouponmoney() {
			return couponmoney;
		}

		public int getEid() {
			return eid;
		}

		public String getEnickname() {
			return enickname;
		}

		public String getExt_emppicurl() {
			return ext_emppicurl;
		}

		public List<Ext_list> getExt_list() {
			return ext_list;
		}

		public String getExt_status() {
			return ext_status;
		}

		public int getId() {
			return id;
		}

		public float getOnlineprice() {
			return onlineprice;
		}

		public String getOrdernumber() {
			return ordernumber;
		}

		public float getPaymoney() {
			return paymoney;
		}

		public int getPaystatus() {
			return paystatus;
		}

		public float getPrice() {
			return price;
		}

		public float getScoremoney() {
			return scoremoney;
		}

		public String getServicesname() {
			return servicesname;
		}

		public int getShopid() {
			return shopid;
		}

		public String getShopname() {
			return shopname;
		}

		public int getStatus() {
			return status;
		}

		public long getSubscribedate() {
			return subscribedate;
		}

		public int getSubscribetimes() {
			return subscribetimes;
		}

		public float getTotalmoney() {
			return totalmoney;
		}

		public float getUseprice() {
			return useprice;
		}

		public void setAddmoney(float addmoney) {
			this.addmoney = addmoney;
		}

		public void setCouponmoney(float couponmoney) {
			this.couponmoney = couponmoney;
		}

		public void setEid(int eid) {
			this.eid = eid;
		}

		public void setEnickname(String enickname) {
			this.enickname = enickname;
		}

		public void setExt_emppicurl(String ext_emppicurl) {
			this.ext_emppicurl = ext_emppicurl;
		}

		public void setExt_list(List<Ext_list> ext_list) {
			this.ext_list = ext_list;
		}

		public void setExt_status(String ext_status) {
			this.ext_status = ext_status;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setOnlineprice(float onlineprice) {
			this.onlineprice = onlineprice;
		}

		public void setOrdernumber(String ordernumber) {
			this.ordernumber = ordernumber;
		}

		public void setPaymoney(float paymoney) {
			this.paymoney = paymoney;
		}

		public void setPaystatus(int paystatus) {
			this.paystatus = paystatus;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public void setScoremoney(float scoremoney) {
			this.scoremoney = scoremoney;
		}

		public void setServicesname(String servicesname) {
			this.servicesname = servicesname;
		}

		public void setShopid(int shopid) {
			this.shopid = shopid;
		}

		public void setShopname(String shopname) {
			this.shopname = shopname;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSubscribedate(long subscribedate) {
			this.subscribedate = subscribedate;
		}

		public void setSubscribetimes(int subscribetimes) {
			this.subscribetimes = subscribetimes;
		}

		public void setTotalmoney(float totalmoney) {
			this.totalmoney = totalmoney;
		}

		public void setUseprice(float useprice) {
			this.useprice = useprice;
		}

	}

}
