/*
 * Sends user feedback text and an optional contact string with the logged-in user id, and returns
 * the raw response map.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class AddFeedbackTask extends BaseHttpTask {
	private String content;
	private String contact;

	public AddFeedbackTask(Context context, String content, String contact) {
		super(context);

		this.url = "http://service.app.example/feedback/addFeedback";
		this.content = content;
		this.contact = contact;
		this.url = "http://service.app.example/feedback/addFeedback";
	}

	protected Hashtable parseResponse(Hashtable dataMap) {
		return dataMap;
	}

	protected Object buildParams() {
		final UserLoginManager mgr = UserLoginManager.getInstance();

		String uId = mgr.getUserId(this.getContext());
		// The request is skipped when the user id is empty or the content is null or empty;
		// contact is passed on as given, even when null.
		return ("".equals(uId) || this.content == null || ""
				.equals(this.content)) ? null : PostDataGenerator
				.buildFeedbackParams(uId, this.content, this.contact);
	}
}
