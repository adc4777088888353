/*
 * Models a list of orders in two levels. The outer list holds ProductList groups, and each group
 * pairs one Sealorder header with its own list of ProductInfo lines. The header holds the order
 * number, payment and status codes, and totals. Each line carries sealorderid, sealproductid and
 * ruleid keys plus its price, quantity and text. All types are plain mutable holders, and nothing
 * checks that the header totals match the lines.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

public class ProductOrderListObject {
	
	/**
	 * Although named list, it holds ProductList groups, and each of those has its own inner list
	 * of lines.
	 */
	private List<ProductList> list;

	public List<ProductList> getList() {
		return list;
	}

	public void setList(List<ProductList> list) {
		this.list = list;
	}

	/**
	 * This is a non-static inner class, so instances need an enclosing ProductOrderListObject.
	 */
	public class ProductInfo {

		private long addtime;

		private long edittime;

		private int id;

		private String intro;

		private String picurl;

		/**
		 * Price is a float here, unlike the String prices in ProductListObject, so a value such as
		 * 19.9 is held as the nearest float.
		 */
		private float price;

		private int ruleid;

		private String rulename;

		/**
		 * sealorderid is a String while Sealorder.id is an int, so comparing the two needs a
		 * conversion.
		 */
		private String sealorderid;

		private int sealproductid;

		private String sealproductname;

		/**
		 * This is a per-line int. Sealorder has its own total and totalprice, which this class
		 * neither computes nor updates.
		 */
		private int total;

		public long getAddtime() {
			return addtime;
		}

		public long getEdittime() {
			return edittime;
		}

		public int getId() {
			return id;
		}

		public String getIntro() {
			return intro;
		}

		public String getPicurl() {
			return picurl;
		}

		public float getPrice() {
			return price;
		}

		public int getRuleid() {
			return ruleid;
		}

		public String getRulename() {
			return rulename;
		}

		public String getSealorderid() {
			return sealorderid;
		}

		public int getSealproductid() {
			return sealproductid;
		}

		public String getSealproductname() {
			return sealproductname;
		}

		public int getTotal() {
			return total;
		}

		public void setAddtime(long addtime) {
			this.addtime = addtime;
		}

		public void setEdittime(long edittime) {
			this.edittime = edittime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public void setRuleid(int ruleid) {
			this.ruleid = ruleid;
		}

		public void setRulename(String rulename) {
			this.rulename = rulename;
		}

		public void setSealorderid(String sealorderid) {
			this.sealorderid = sealorderid;
		}

		public void setSealproductid(int sealproductid) {
			this.sealproductid = sealproductid;
		}

		public void setSealproductname(String sealproductname) {
			this.sealproductname = sealproductname;
		}

		public void setTotal(int total) {
			this.total = total;
		}

	}

	public class ProductList {
		
		private List<ProductInfo> list;
		
		private Sealorder sealorder;

		public List<ProductInfo> getList() {
			return list;
		}

		public Sealorder getSealorder() {
			return sealorder;
		}

		public void setList(List<ProductInfo> list) {
			this.list = list;
		}

		public void setSealorder(Sealorder sealorder) {
			this.sealorder = sealorder;
		}

	}

	public class Sealorder {

		private int addressid;

		/**
		 * ext_status is a String kept alongside the int status and paystatus codes. The class
		 * keeps them independent and never derives one from another.
		 */
		private String ext_status;

		private int id;

		private String nickname;

		private String ordernumber;

		private String payorder;

		private int paystatus;

		private int paytype;

		private int status;

		private int total;

		/**
		 * Stored as received, not summed from the ProductInfo lines of the same group.
		 */
		private float totalprice;

		public int getAddressid() {
			return addressid;
		}

		public String getExt_status() {
			return ext_status;
		}

		public int getId() {
			return id;
		}

		public String getNickname() {
			return nickname;
		}

		public String getOrdernumber() {
			return ordernumber;
		}

		public String getPayorder() {
			return payorder;
		}

		public int getPaystatus() {
			return paystatus;
		}

		public int getPaytype() {
			return paytype;
		}

		public int getStatus() {
			return status;
		}

		public int getTotal() {
			return total;
		}

		public float getTotalprice() {
			return totalprice;
		}

		public void setAddressid(int addressid) {
			this.addressid = addressid;
		}

		public void setExt_status(String ext_status) {
			this.ext_status = ext_status;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setOrdernumber(String ordernumber) {
			this.ordernumber = ordernumber;
		}

		public void setPayorder(String payorder) {
			this.payorder = payorder;
		}

		public void setPaystatus(int paystatus) {
			this.paystatus = paystatus;
		}

		public void setPaytype(int paytype) {
			this.paytype = paytype;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setTotalprice(float totalprice) {
			this.totalprice = totalprice;
		}

	}
}
