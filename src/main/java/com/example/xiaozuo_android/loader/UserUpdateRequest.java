/*
 * Updates the current user's profile in one of two modes chosen by setUpdateType: 1 sends a single
 * value through the upload builder, and 2 sends the contact fields and the nickname. After a
 * successful response the same values are written to UserLoginManager, so the local profile
 * matches the server. The mode must be set before the request runs; left at -1, no parameters are
 * built and nothing is saved.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class UserUpdateRequest extends BaseHttpTask
{
	private String	qq				= null;
	private String	wechat			= null;
	private String	email			= null;
	private String	detail			= null;
	private String	nickname		= null;
	private String	singleValue		= null;
	private int		updateType		= -1;

	/**
	 * For mode 1; the contact fields and nickname stay null.
	 */
	public UserUpdateRequest(Context context, String singleValue)
	{
		super(context);
		this.singleValue = singleValue;
		this.url = "http://service.salon.example/user/update";
	}

	/**
	 * For mode 2; singleValue stays null.
	 */
	public UserUpdateRequest(Context context, String qq, String wechat,
			String email, String detail, String nickname)
	{
		super(context);
		this.qq = qq;
		this.detail = detail;
		this.email = email;
		this.wechat = wechat;
		this.nickname = nickname;
		this.url = "http://service.salon.example/user/update";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		// Local values are written only when getStatus() is present and its flag is set, so a
		// failed update leaves them unchanged.
		if (this.getStatus() != null && this.getStatus().isFlag())
		{
			if (updateType == 1)
			{
				UserLoginManager.getInstance().saveHeadPic(
						this.getContext(), singleValue);
			} else if (updateType == 2)
			{
				UserLoginManager.getInstance().saveContactInfo(this.getContext(), qq,
						wechat, email, detail);
				UserLoginManager.getInstance().saveNickname(
						this.getContext(), nickname);
			}

		}
		return result;
	}

	public final void setUpdateType(int updateType)
	{
		this.updateType = updateType;
	}

	@Override
	protected final Object buildParams()
	{
		Object params = null;
		if (this.updateType != -1)
		{
			String uid = UserLoginManager.getInstance().getUserId(
					this.getContext());
			if (updateType == 1)
			{
				params = PostDataGenerator.buildUploadParams(singleValue, uid);
			} else if (updateType == 2)
			{
				params = PostDataGenerator.buildProfileParams(qq, wechat,
						email, detail, nickname, uid);
			}
		}
		return params;
	}

}
