/*
 * Carries one product list entry in mutable fields: an int id, a showname, a price kept as text
 * and a smallpicurl string. It is Serializable, so an entry can be passed around as a serialized
 * object.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;

public class ProductListObject implements Serializable{

	/**
	 * Pinned so that serialized instances stay readable after a recompile, as long as later field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 6503485445289476886L;

	private int id;

	private String price;

	private String showname;

	private String smallpicurl;

	public int getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public String getShowname() {
		return showname;
	}

	public String getSmallpicurl() {
		return smallpicurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public void setSmallpicurl(String smallpicurl) {
		this.smallpicurl = smallpicurl;
	}

}
