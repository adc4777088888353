/*
 * Static helpers fill the shared header bar by looking up head_left, head_right, head_right_action
 * and head_middle_title inside a given ViewGroup, and inflate empty-data layouts. An instance also
 * starts the version check. checkAppVersion stores the activity, loader manager and options in
 * package fields that UpdateCheckCallbacks and InstallUpdateListener read later, then starts the
 * loader with R.id.loader_id_appversion_check. These fields stay null until checkAppVersion is
 * called with a non-null activity and loader manager.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.ActivityStack;

public class HeaderBarUtil {
	/**
	 * Set only by checkAppVersion. UpdateCheckCallbacks and the dialog listeners read it to show
	 * dialogs and toasts and to start downloads.
	 */
	Activity activity;
	android.support.v4.app.LoaderManager loaderManager;
	/**
	 * May stay null; the callbacks then skip the loading dialog and the extra toasts.
	 */
	UpdateCheckOptions updateOptions = null;
	
	/**
	 * 生成空数据页面视图.
	 */
	public static View createEmptyView(Context context) {
		LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// Inflated without a parent, so the caller must attach it.
		return layoutInflater.inflate(R.layout.layout_load_data_empty, null);
	}

	/**
	 * 在头部右侧添加确认按钮
	 */
	public static View setHeaderConfirm(Context context, ViewGroup group) {
		return createHeaderText(context, group, R.string.head_confirm);
	}

	/**
	 * 添加View到头部右侧
	 */
	public static View setHeaderRight(ViewGroup group, View view) {
		// Any previous right-side content is replaced. When the group has no head_right, the view
		// is not added and null is returned.
		RelativeLayout rightLayout = (RelativeLayout) group.findViewById(R.id.head_right);
		if (rightLayout != null) {
			rightLayout.removeAllViews();
			rightLayout.addView(view);
		}
		return rightLayout;
	}

	/**
	 * 根据下载地址生成保存路径
	 * @param url
	 * @return 下载地址中没有"/"时返回null
	 */
	static String buildSavePath(String url) {
		int index = url.lastIndexOf("/");
		String result = null;
		if (url.length() > index && index >= 0) {
			index += 1;
			result = "salonapp/" + url.substring(index); // 下载资源保存在路径
		}
		return result;
	}

	public static void finishAllActivities() {
		// Pops and finishes activities until ActivityStack is empty; each pop shrinks the stack,
		// which ends the loop.
		while (ActivityStack.getInstance().size() > 0) {
			((Activity)ActivityStack.getInstance().pop()).finish();
		}
	}

	/**
	 * 设置应用标题
	 */
	public static void setHeaderTitleRes(Context context, ViewGroup group, int titleResId) {
		Resources resources = context.getResources();
		setHeaderTitle(group, resources.getString(titleResId));
	}

	/**
	 * 设置左侧返回按钮
	 * 
	 * @param showBack
	 *            是否显示返回按钮
	 */
	public static void setHeaderBack(Context activity, ViewGroup group, boolean showBack) {
		Button backButton = (Button) group.findViewById(R.id.head_left_back);
		if (backButton != null) {
			if (showBack) {
				backButton.setVisibility(View.VISIBLE);
				backButton.setOnClickListener(new FinishClickListener(activity));
			} else {
				// INVISIBLE rather than GONE keeps the button's space in the layout.
				backButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 取消右面菜单按钮
	 */
	public static void hideRightAction(ViewGroup group, int resId, boolean flag) {
		ImageView imgView = (ImageView) group.findViewById(R.id.head_right_action);
		if (imgView != null) {
			try {
				imgView.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 修改标题头
	 * 
	 * @param group
	 * @param title
	 */
	public static void setHeaderTitle(ViewGroup group, String title) {
		TextView textView = (TextView) group.findViewById(R.id.head_middle_title);
		if (textView != null) {
			// Null and empty titles both clear the text rather than leaving the previous title
			// showing.
			if ((title == null) || (TextUtils.isEmpty(title))) {
				textView.setText("");
			} else {
				textView.setText(title);
			}
		}
	}

	/**
	 * 购物车空数据提示
	 * @param contextImpl
	 */
	public static View createCartEmptyView(Context contextImpl) {
		LayoutInflater layoutInflater = ((LayoutInflater) contextImpl.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View layout = layoutInflater.inflate(R.layout.layout_cart_empty, null);
		
		//前往逛逛
		TextView goBtn = (TextView)layout.findViewById(R.id.cart_go_btn);
		// The go button opens MainActivity through OpenMainClickListener.
		View.OnClickListener clickListener = new OpenMainClickListener(contextImpl);
		goBtn.setOnClickListener(clickListener);
		
		return layout;
	}

	/**
	 * 左侧按钮（二维码）
	 * 
	 * @return 返回头部左侧布局
	 */
	public static View setQrCodeButton(Context contextImpl, ViewGroup group) {
		// The listener is set on whatever setLeftIcon returns, which is the head_left container,
		// not the new ImageView.
		View qrCodeBtn = setLeftIcon(contextImpl, group, R.drawable.qrcode);
		if (qrCodeBtn != null) {
			View.OnClickListener clickListener = new NoOpClickListener();
			qrCodeBtn.setOnClickListener(clickListener);
		}
		return qrCodeBtn;
	}

	/**
	 * 设置左侧图标（仅当左侧已有子View时替换）
	 */
	public static View setLeftIcon(Context contextImpl, ViewGroup group, int iconResId) {
		RelativeLayout leftLayout = (RelativeLayout) group.findViewById(R.id.head_left);
		// The icon replaces existing children only; an empty head_left is left empty and still
		// returned.
		if (leftLayout.getChildCount() > 0) {
			ImageView imgView = new ImageView(contextImpl);
			imgView.setImageResource(iconResId);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			imgView.setLayoutParams(layoutParams);
			leftLayout.removeAllViews();
			leftLayout.addView(imgView);
		}
		return leftLayout;
	}

	/**
	 * 搜索按钮
	 */
	public static View setSearchIcon(Context contextImpl, ViewGroup group) {
		ImageView imageView = new ImageView(contextImpl);
		imageView.setImageResource(R.drawable.search);
		// The listener goes on the returned head_right container, so a tap anywhere in it opens
		// search. A group without head_right gets no listener and null is returned.
		View imgView = setHeaderRight(group, imageView);
		if (imgView != null) {
			View.OnClickListener clickListener = new OpenSearchClickListener(contextImpl);
			imgView.setOnClickListener(clickListener);
		}
		return imgView;
	}

	/**
	 * 右上角文字按钮
	 * 
	 * @param textResId
	 *            文字ID to Show
	 * @return 返回头部右侧布局
	 */
	public static View createHeaderText(Context contextImpl, ViewGroup group, int textResId) {
		LayoutInflater layoutInflater = ((LayoutInflater) contextImpl.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// The view is inflated without a parent, given its text, then placed through
		// setHeaderRight, which returns the container rather than the inflated view.
		View viewBtn = layoutInflater.inflate(R.layout.layout_header_text, null);
		TextView confirmTxtView = (TextView) viewBtn.findViewById(R.id.confirm);
		confirmTxtView.setText(textResId);
		return setHeaderRight(group, viewBtn);
	}
	
	/**
	 * 版本检查
	 * @param activity
	 */
	public final void checkAppVersion(Activity activity, android.support.v4.app.LoaderManager loaderManager, UpdateCheckOptions updateOptions) {
		// A null activity or loader manager leaves the fields unchanged and starts nothing.
		// initLoader reuses an existing loader with the same id, which is why UpdateCheckCallbacks
		// destroys the loader after each result.
		if (activity != null && loaderManager != null) {
			this.activity = activity;
			this.updateOptions = updateOptions;
			this.loaderManager = loaderManager;
			loaderManager.initLoader(R.id.loader_id_appversion_check, null, new UpdateCheckCallbacks(this));
		}
	}
}
