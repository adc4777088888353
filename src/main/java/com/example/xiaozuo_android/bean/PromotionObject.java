/*
 * Plain holder for one server reply: two text fields and two flags describing the outcome, plus
 * the text payload in object. Each of its five fields is private and changes only through its
 * matching setter, with no checks.
 */
package com.example.xiaozuo_android.bean;

/**
 * The whole favorable reply; object holds the promotion page URL.
 */
public class PromotionObject {

	private String ireturn;

	private String errorinfo;

	private boolean breturn;

	private boolean success;

	/**
	 * Stays null until setObject is called, so a caller must test for null before using it as a
	 * link.
	 */
	private String object;

	public String getIreturn() {
		return ireturn;
	}

	public void setIreturn(String ireturn) {
		this.ireturn = ireturn;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public boolean isBreturn() {
		return breturn;
	}

	public void setBreturn(boolean breturn) {
		this.breturn = breturn;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}
}
