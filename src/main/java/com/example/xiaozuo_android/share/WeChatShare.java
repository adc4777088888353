package com.example.xiaozuo_android.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具类
 * 
 */
public final class WeChatShare {

	/**
	 * The app id passed to registerApp; share calls go through the same cached api, so register
	 * must run before sharing.
	 */
	private static String appId = "YOUR_WECHAT_APP_ID";
	/**
	 * Created on the first getApi call and reused after that, so only the first Context ever
	 * passed is handed to the factory.
	 */
	private static IWXAPI api = null;

	/**
	 * 生成唯一的Transaction。
	 * 
	 * @param type
	 *            区分分享类型
	 * @return a {@link String}
	 */
	private static String makeTransaction(final String type) {
		// The type prefix keeps transactions of different kinds apart, e.g. "webpage" followed by
		// the current millisecond count. Two calls of the same type in the same millisecond get
		// the same string.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * 注册到微信
	 */
	public static void register(Context context){
		getApi(context).registerApp(appId);
	}

	/**
	 * 分享网页内容。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param desc
	 *            描述
	 * @param thumb
	 *            缩略图
	 * @param url
	 *            网址
	 * @param inTimeline
	 *            是否分享到朋友圈
	 * @return 是否调用成功
	 */
	public static boolean shareWebpage(final Context context,
			final String title, final String desc, final Bitmap thumb,
			final String url, final boolean inTimeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		// Always 150 x 150 with filtering, whatever the source aspect ratio. thumb must not be
		// null. A thumb already 150 x 150 comes back itself and stays the caller's, unrecycled.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
		msg.thumbData = bitmapToBytes(thumbBmp, thumbBmp != thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransaction("webpage");
		req.message = msg;
		req.scene = (inTimeline) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		return getApi(context).sendReq(req);
	}

	/**
	 * 分享文字。
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            要分享的文字
	 * @param inTimeline
	 *            是否分享到朋友圈
	 * @return 是否调用成功
	 */
	public static boolean shareText(final Context context, final String text,
			final boolean inTimeline) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		// The same text serves as both the text object and the message description.
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransaction("text");
		req.message = msg;
		req.scene = inTimeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		return getApi(context).sendReq(req);
	}

	/**
	 * 将位图转换成字节数组。
	 * 
	 * @param bmp
	 *            位图
	 * @param needRecycle
	 *            转换后是否回收位图
	 * @return 位图对应的字节数组
	 */
	private static byte[] bitmapToBytes(final Bitmap bmp,
			final boolean needRecycle) {
		// Converts a bitmap to JPEG bytes and recycles it afterwards when asked.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// JPEG at quality 80; a recycled bitmap must not be drawn again.
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
		if (needRecycle)
			bmp.recycle();

		byte[] result = output.toByteArray();
		// toByteArray has already copied the data, so a failing close cannot affect the result.
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 判断微信是否可用。
	 * 
	 * @param context
	 *            上下文
	 * @return 是否可用
	 */
	public static boolean isWxAvailable(final Context context) {
		// Available only when the app is installed and its API level is supported.
		IWXAPI api = getApi(context);
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}

	/**
	 * 获取IWXAPI入口。
	 * 
	 * @param context
	 *            上下文
	 * @return IWXAPI入口
	 */
	private static IWXAPI getApi(final Context context) {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, null);
		}
		return api;
	}
}
