/*
 * success and info default to false and null until set, so a reply that was never filled in reads
 * as a failure.
 */
package com.example.xiaozuo_android.bean;

/**
 * The upload reply: success and the file URL in info.
 */
public class UploadObject {

	private boolean success;

	private String info;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
