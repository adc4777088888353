/*
 * Holds one comment's author nickname, text and time. addtime is a long so millisecond values fit,
 * and an unset time of 0 formats as the start of the epoch.
 */
package com.example.xiaozuo_android.bean;

/**
 * One comment on a hairdresser (employee/replay/list); addtime is in milliseconds.
 */
public class HairdresserCommentObject {

	private String nickname;

	private String detail;

	private long addtime;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public long getAddtime() {
		return addtime;
	}

	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}
}
