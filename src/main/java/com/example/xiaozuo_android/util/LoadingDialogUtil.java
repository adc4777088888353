/*
 * Holds one shared ProgressDialog for loading states and builds the share popup. showLoading
 * creates and shows the dialog only when none is held, so nested calls do not stack dialogs.
 * dismissLoading always clears the reference, which lets the next showLoading create a fresh one.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.view.PopupDialog;

public final class LoadingDialogUtil {
	/**
	 * Null means no loading dialog is held. After a back-key cancel it can still be non-null but
	 * hidden until dismissLoading runs.
	 */
	private static ProgressDialog loadingDialog;

	public static PopupDialog showShareDialog(Activity activity, com.social.share.model.ShareInfo shareInfo) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_share, null);
		PopupDialog dialog = new PopupDialog(activity, dialogView, R.style.custom_dialog);
	    dialog.setCanceledOnTouchOutside(true);
	    
	    RelativeLayout weixinFriends = (RelativeLayout) dialogView.findViewById(R.id.share_wx);
	    RelativeLayout weixinTimeline = (RelativeLayout) dialogView.findViewById(R.id.share_wxfriend);
	    TextView cancel = (TextView)dialogView.findViewById(R.id.share_cancel);
	    
	    // Each share row gets its own listener with the same ShareInfo, and cancel gets a listener
	    // holding the popup.
	    weixinFriends.setOnClickListener(new ShareClickListener(activity, shareInfo));
	    weixinTimeline.setOnClickListener(new ShareTimelineClickListener(activity, shareInfo));
	    cancel.setOnClickListener(new DismissClickListener(dialog));
	    
	    return dialog;
	}
	
	/**
	 * 关闭加载Dialog.
	 */
	public static void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// 用返回键取消后对话框已不显示，也要清空，下次才能再打开
		loadingDialog = null;
	}

	/**
	 * 打开加载Dialog.
	 */
	public static void showLoading(Context context) {
		showLoading(context, "Loading...");
	}

	/**
	 * @param context
	 * @param message
	 *            加载提示信息
	 */
	public static void showLoading(Context context, String message) {
		LogUtils.log("openLoadingDialog");
		// A second call while a dialog is held is ignored, even with a new message. A null context
		// also does nothing.
		if ((loadingDialog == null) && (context != null)) {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setMessage(message);
			// The back key can cancel it, but touches outside cannot.
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
	}
	
	/**
	 * 是否正在加载
	 * @return
	 */
	public static boolean isLoading() {
		// Reports false both when no dialog is held and when a held dialog was cancelled.
		return loadingDialog == null ? false : loadingDialog.isShowing();
	}
}
