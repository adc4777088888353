/*
 * Notifies the shared set of ToggleListener objects when a collect or like succeeds. Both public
 * events go to notifyListeners, and onUpdate turns every notification into onToggle(true), so
 * listeners cannot tell the two events apart.
 */
package com.example.xiaozuo_android.util;

import android.content.Context;

import com.example.xiaozuo_android.callback.ToggleListener;

/**
 * 收藏与点赞的管理器。收藏或取消收藏发型师、点赞成功后通知监听器，以便页面刷新
 */
public final class CollectManager extends ListenerNotifier<ToggleListener> {

	private static CollectManager instance;

	private CollectManager() {
	}

	/**
	 * 获取实例
	 * @return 实例
	 */
	public static CollectManager getInstance() {
		// The instance is created on the first call and reused after that.
		if (instance == null) {
			instance = new CollectManager();
		}

		return instance;
	}

	/**
	 * 收藏列表发生了变化（收藏或取消收藏成功）
	 * @param context 上下文
	 */
	public final void markCollectChanged(Context context) {
		notifyListeners(context);
	}

	/**
	 * 点赞成功
	 * @param context 上下文
	 */
	public final void onEnjoySuccess(Context context) {
		notifyListeners(context);
	}

	@Override
	public final void onUpdate(Context context, ToggleListener listener) {
		listener.onToggle(true);
	}

}
