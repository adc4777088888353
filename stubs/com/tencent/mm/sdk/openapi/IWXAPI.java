// Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi): the members the app calls.
package com.tencent.mm.sdk.openapi;

/**
 * Only a few of the SDK interface's methods.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();
}
