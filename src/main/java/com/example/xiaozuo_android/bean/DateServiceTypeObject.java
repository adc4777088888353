/*
 * Id and name pair for one shop entry; an id that was never set reads as 0.
 */
package com.example.xiaozuo_android.bean;

/**
 * One shop of the at-home service list (shop/list/small).
 */
public class DateServiceTypeObject {

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
