/*
 * Holds an id and a display name for one region entry. toString prints both fields, so an unset
 * name appears there as "null".
 */
package com.example.xiaozuo_android.bean;

/**
 * One province, city or county entry of the assets json/province.txt, city.txt, county.txt.
 */
public class AddressFixObject {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "AddressFixObject [id=" + id + ", name=" + name + "]";
	}
}
