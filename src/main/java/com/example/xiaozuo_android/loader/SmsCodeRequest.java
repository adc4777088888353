/*
 * Asks the server to send a verification SMS to a phone number, with type passed into the
 * parameters unchanged.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.Hashtable;

/**
 * 发送验证码
 * 
 * 
 */
public final class SmsCodeRequest extends BaseHttpTask
{
	private String	phone;
	private int		type	= -1;

	public SmsCodeRequest(Context context, String phone, int type)
	{
		super(context);
		this.phone = phone;
		this.type = type;
		this.url = "http://service.salon.example/send/sms";
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		return result;
	}

	@Override
	protected final Object buildParams()
	{
		Object param = null;
		// Only a null phone blocks the request; an empty phone still builds parameters.
		if (this.phone != null)
		{
			param = PostDataGenerator.buildSmsParams(this.phone, this.type);
		}
		return param;
	}

}
