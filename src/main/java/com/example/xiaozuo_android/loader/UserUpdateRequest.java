package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

public final class UserUpdateRequest extends BaseHttpTask
{
	private String	username		= null;
	private String	sex				= null;
	private String	birthday		= null;
	private String	address			= null;
	private String	nickname		= null;
	private String	singleValue		= null;
	private int		updateType		= -1;

	public UserUpdateRequest(Context context, String singleValue)
	{
		super(context);
		this.singleValue = singleValue;
		this.url = "http://service.salon.example/user/update";
	}

	public UserUpdateRequest(Context context, String username, String sex,
			String birthday, String address, String nickname)
	{
		super(context);
		this.username = username;
		this.address = address;
		this.birthday = birthday;
		this.sex = sex;
		this.nickname = nickname;
		this.url = "http://service.salon.example/user/update";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		if (this.getStatus() != null && this.getStatus().isFlag())
		{
			if (updateType == 1)
			{
				UserLoginManager.getInstance().saveHeadPic(
						this.getContext(), singleValue);
			} else if (updateType == 2)
			{
				UserLoginManager.getInstance().saveContactInfo(this.getContext(), username,
						sex, birthday, address);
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
				params = PostDataGenerator.buildProfileParams(username, sex,
						birthday, address, nickname, uid);
			}
		}
		return params;
	}

}
