/*
 * Outcome holder that loader callbacks check after each request. isFlag chooses the success
 * branch, and when the flag is false, getMsg is passed straight to the error toast.
 */
package com.example.xiaozuo_android.bean;

/**
 * The outcome of one request: flag is breturn, status is ireturn, msg is errorinfo.
 */
public class HttpStatusObject {

	private boolean flag;

	private boolean success;

	private String status;

	private String msg;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
