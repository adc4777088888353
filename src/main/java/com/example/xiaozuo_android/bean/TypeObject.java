/*
 * Plain id and name pair reused for several kinds of type list; an id that was never set reads as
 * 0.
 */
package com.example.xiaozuo_android.bean;

/**
 * One type entry (brand, category or service type).
 */
public class TypeObject {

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
