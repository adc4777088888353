// Stand-in for the WeChat share SDK: a shared text.
package com.tencent.mm.sdk.openapi;

/**
 * The SDK's class implements IMediaObject; this one only holds the text.
 */
public class WXTextObject {
	public String text;
}
