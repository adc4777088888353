/*
 * Nested beans mirror the order reply: a list of ListItem lines, one Sealorder with number,
 * address id, status and total, and one Useraddress. Any part that is never set stays null, so
 * readers must check list, sealorder and useraddress before use.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

/**
 * A product order as seal/order/get gives it: the lines, the order totals and the delivery address.
 */
public class OrderDetailObject {

	/**
	 * Null until set and possibly empty, so index access needs both a null check and a size check.
	 */
	private List<ListItem> list;

	private Sealorder sealorder;

	private Useraddress useraddress;

	public List<ListItem> getList() {
		return list;
	}

	public void setList(List<ListItem> list) {
		this.list = list;
	}

	public Sealorder getSealorder() {
		return sealorder;
	}

	public void setSealorder(Sealorder sealorder) {
		this.sealorder = sealorder;
	}

	public Useraddress getUseraddress() {
		return useraddress;
	}

	public void setUseraddress(Useraddress useraddress) {
		this.useraddress = useraddress;
	}

	/**
	 * One line of the order; totalprice is the line total.
	 */
	public static class ListItem {

		private int id;

		private String picurl;

		private String sealproductname;

		private String intro;

		private String rulename;

		private int total;

		/**
		 * Stored as a float, so money values carry float rounding; 0.1f + 0.2f, for example, is
		 * not exactly 0.3. Display code therefore formats with fixed decimals.
		 */
		private float totalprice;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getPicurl() {
			return picurl;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public String getSealproductname() {
			return sealproductname;
		}

		public void setSealproductname(String sealproductname) {
			this.sealproductname = sealproductname;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getRulename() {
			return rulename;
		}

		public void setRulename(String rulename) {
			this.rulename = rulename;
		}

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public float getTotalprice() {
			return totalprice;
		}

		public void setTotalprice(float totalprice) {
			this.totalprice = totalprice;
		}
	}

	/**
	 * The order itself.
	 */
	public static class Sealorder {

		private int id;

		private String ordernumber;

		private int addressid;

		/**
		 * A raw int with no named constants or range check in this class.
		 */
		private int status;

		/**
		 * Order-level total, kept apart from the per-line totalprice values. This class does not
		 * check that the lines add up to it.
		 */
		private float totalprice;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getOrdernumber() {
			return ordernumber;
		}

		public void setOrdernumber(String ordernumber) {
			this.ordernumber = ordernumber;
		}

		public int getAddressid() {
			return addressid;
		}

		public void setAddressid(int addressid) {
			this.addressid = addressid;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public float getTotalprice() {
			return totalprice;
		}

		public void setTotalprice(float totalprice) {
			this.totalprice = totalprice;
		}
	}

	/**
	 * The delivery address of the order.
	 */
	public static class Useraddress {

		/**
		 * A separate type from AddressObject with fewer fields, and the two are unrelated, so a
		 * Useraddress cannot be passed where an AddressObject is expected.
		 */
		private int id;

		private String receiver;

		private String mobile;

		private String province;

		private String city;

		/**
		 * Here the field after city is named region, whereas AddressObject names it county.
		 */
		private String region;

		private String address;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getReceiver() {
			return receiver;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
