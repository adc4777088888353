// Stand-in for the WeChat share SDK: a shared web page.
package com.tencent.mm.sdk.openapi;

/**
 * The SDK's class implements IMediaObject; this one only holds the URL.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
