/*
 * Holds a user's id, nickname and score. score is an int, so points are whole numbers, and every
 * field keeps its Java default of 0 or null until its setter runs.
 */
package com.example.xiaozuo_android.bean;

/**
 * The user record of user/get; only the points are read.
 */
public class UserObject {

	private int id;

	private String nickname;

	private int score;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
