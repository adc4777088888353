/*
 * Holds one work photo's own id, the eid it is linked to and its picture URL. None of these are
 * checked, so an unset picurl stays null.
 */
package com.example.xiaozuo_android.bean;

/**
 * One work photo of a hairdresser (employee/works).
 */
public class HairdresserWorksObject {

	private int id;

	private int eid;

	private String picurl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
