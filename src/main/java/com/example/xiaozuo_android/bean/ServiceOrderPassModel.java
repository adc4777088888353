/*
 * A Serializable holder that bundles shop, service, eid, ename, egrade and epic, the day, month
 * and year strings, times, price, score, addmoney and couponid, so the set can travel as one
 * serialized object. Four ids start at -1 to mark them unset, and every other field starts at
 * Java's defaults. No method validates or combines the values.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;

public class ServiceOrderPassModel implements Serializable{
	/**
	 * Pinned so that a serialized instance still reads back after the class is recompiled with
	 * compatible changes.
	 */
	private static final long serialVersionUID = 5294508076600748977L;

	private float addmoney;
	/**
	 * day, month and year are separate Strings, not a date type, so nothing checks that they form
	 * a valid date.
	 */
	private String day;
	private String egrade;
	private int eid;
	private String ename;
	private String epic;
	private String month;
	/**
	 * price is an int while addmoney is a float, so adding them yields a float.
	 */
	private int price;
	private int score;
	private String servicename;
	private int serviceid;
	private String shopname;
	private int shopid;
	private int times;
	private String year;
	private int couponid;
	
	/**
	 * shopid, eid, serviceid and couponid start at -1, so -1 means not chosen. For example, a
	 * model with no coupon set keeps getCouponid() == -1 rather than 0.
	 */
	public ServiceOrderPassModel() {
		this.shopid = -1;
		this.eid = -1;
		this.serviceid = -1;
		this.couponid = -1;
	}

	public float getAddmoney() {
		return addmoney;
	}

	public int getCouponid() {
		return couponid;
	}

	public String getDay() {
		return day;
	}

	public String getEgrade() {
		return egrade;
	}

	public int getEid() {
		return eid;
	}

	public String getEname() {
		return ename;
	}

	public String getEpic() {
		return epic;
	}

	public String getMonth() {
		return month;
	}

	public int getPrice() {
		return price;
	}

	public int getScore() {
		return score;
	}

	public int getServiceid() {
		return serviceid;
	}

	public String getServicename() {
		return servicename;
	}

	public int getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public int getTimes() {
		return times;
	}

	public String getYear() {
		return year;
	}

	public void setAddmoney(float addmoney) {
		this.addmoney = addmoney;
	}

	public void setCouponid(int couponid) {
		this.couponid = couponid;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setEgrade(String egrade) {
		this.egrade = egrade;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public void setEpic(String epic) {
		this.epic = epic;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setServiceid(int serviceid) {
		this.serviceid = serviceid;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
