/*
 * Serializable bean for one address record, filled field by field through setters and read back
 * through getters. It has no validation, so every field stays null or zero until set, except id,
 * which the constructor sets.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;

/**
 * A delivery address. HttpClientRequest.parseAddress fills it from the reply table; it travels in Intents.
 */
public class AddressObject implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable across builds as long as the
	 * fields stay compatible. Changing it makes older serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	private String uid;

	private String nickname;

	private String receiver;

	private String telephone;

	private String mobile;

	private String address;

	private String province;

	private String city;

	private String county;

	/**
	 * sendtype and bdefault are plain ints with no range check here, and they stay 0 if never set.
	 */
	private int sendtype;

	private String postcode;

	private int bdefault;

	/**
	 * addtime and edittime are longs, so a time the source never supplied reads as 0 rather than
	 * null.
	 */
	private long addtime;

	private long edittime;

	private String slock;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public int getSendtype() {
		return sendtype;
	}

	public void setSendtype(int sendtype) {
		this.sendtype = sendtype;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public int getBdefault() {
		return bdefault;
	}

	public void setBdefault(int bdefault) {
		this.bdefault = bdefault;
	}

	public long getAddtime() {
		return addtime;
	}

	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}

	public long getEdittime() {
		return edittime;
	}

	public void setEdittime(long edittime) {
		this.edittime = edittime;
	}

	public void setSlock(String slock) {
		this.slock = slock;
	}

	/**
	 * A new address has id -1 until the server gives it one.
	 */
	public AddressObject() {
		this.id = -1;
	}
}
