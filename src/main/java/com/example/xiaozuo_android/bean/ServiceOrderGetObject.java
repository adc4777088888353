/*
 * Holds the data for placing a service order: shop and service names, a float price, int score and
 * scorerate values, and a list of Coupon entries. Each coupon has a name, number, type, class id
 * and int money amount. Fields are plain and mutable, and nothing here applies a coupon or score
 * to the price.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

public class ServiceOrderGetObject {

	private List<Coupon> list;

	private float price;

	private int score;

	private int scorerate;

	private String servicename;

	private String shopname;

	public List<Coupon> getList() {
		return list;
	}

	public float getPrice() {
		return price;
	}

	public int getScore() {
		return score;
	}

	public int getScorerate() {
		return scorerate;
	}

	public String getServicename() {
		return servicename;
	}

	public String getShopname() {
		return shopname;
	}

	public void setList(List<Coupon> list) {
		this.list = list;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setScorerate(int scorerate) {
		this.scorerate = scorerate;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	/**
	 * This is a non-static inner class, so it needs an enclosing ServiceOrderGetObject to be
	 * created.
	 */
	public class Coupon {

		private int couponclassid;

		private String couponname;

		private String couponnumber;

		private int coupontype;

		private int id;

		/**
		 * money is an int while price is a float, so in arithmetic such as price - money the int
		 * is widened to float.
		 */
		private int money;

		public int getCouponclassid() {
			return couponclassid;
		}

		public String getCouponname() {
			return couponname;
		}

		public String getCouponnumber() {
			return couponnumber;
		}

		public int getCoupontype() {
			return coupontype;
		}

		public int getId() {
			return id;
		}

		public int getMoney() {
			return money;
		}

		public void setCouponclassid(int couponclassid) {
			this.couponclassid = couponclassid;
		}

		public void setCouponname(String couponname) {
			this.couponname = couponname;
		}

		public void setCouponnumber(String couponnumber) {
			this.couponnumber = couponnumber;
		}

		public void setCoupontype(int coupontype) {
			this.coupontype = coupontype;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMoney(int money) {
			this.money = money;
		}

	}

}
