/*
 * Mutable holder for one search result: an int id, title and desc text, and an int price, each
 * with a plain getter and setter and no validation.
 */
package com.example.xiaozuo_android.bean;

/**
 * One search result row.
 */
public class SearchObject {

	private int id;

	private String title;

	private String desc;

	/**
	 * An int, so a fractional price cannot be held here; it reads as 0 until set.
	 */
	private int servicePrice;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		this.servicePrice = servicePrice;
	}
}
