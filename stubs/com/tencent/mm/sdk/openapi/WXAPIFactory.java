// Stand-in for the WeChat share SDK: WeChat is not installed on this device, so the api answers
// "not installed" unless a test's own call says otherwise; sendReq keeps the last request it got.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
	private static boolean installed = false;
	private static SendMessageToWX.Req lastRequest;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		// Unlike the SDK, this never reaches WeChat: sendReq just keeps the request, and answers
		// follow the static flag.
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				lastRequest = req;
				return installed;
			}

			@Override
			public boolean isWXAppInstalled() {
				return installed;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return installed;
			}
		};
	}

	/** For tests: pretend WeChat is (or is not) installed. */
	public static void setWXAppInstalled(boolean value) {
		installed = value;
	}

	public static SendMessageToWX.Req getLastRequest() {
		return lastRequest;
	}
}
