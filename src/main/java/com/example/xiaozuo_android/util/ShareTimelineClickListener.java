/*
 * Shares a ShareInfo through WeChatShare when the view is clicked. If isWxAvailable is false, it
 * only shows the wx_uninstall toast. With an image it shares a web page built from the title,
 * description, image and url. Without an image it shares the title and url, joined by one space,
 * as text. Both share calls pass true.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.social.share.model.ShareInfo;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.share.WeChatShare;

/**
 * 分享到朋友圈点击事件的监听。
 * 响应分享按钮点击事件，实现分享
 */
final class ShareTimelineClickListener implements View.OnClickListener {

	private Activity activity;
	private ShareInfo shareInfo;
	
	ShareTimelineClickListener(Activity activity, ShareInfo shareInfo) {
		this.activity = activity;
		this.shareInfo = shareInfo;
	}

	@Override
	public final void onClick(View view) {
		if (!WeChatShare.isWxAvailable(activity)) {
			Toast.makeText(activity, R.string.wx_uninstall, Toast.LENGTH_LONG).show();
		} else if (shareInfo.getImage() != null) {
			WeChatShare.shareWebpage(activity, shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getImage(), shareInfo.getUrl(), true);
		} else {
			WeChatShare.shareText(activity, shareInfo.getTitle() + " " + shareInfo.getUrl(), true);
		}
	}

}
