/*
 * Base class for managers that keep a list of listeners and refresh all of them on the main
 * thread. A subclass calls notifyListeners after it changes its stored state. It also implements
 * onUpdate to push that state into one listener.
 */
package com.example.xiaozuo_android.util;

import android.content.Context;

import com.example.xiaozuo_android.MyApplication;

import java.util.ArrayList;

/**
 * 监听器通知程序。提供一系列监听器管理及通知方法
 */
public abstract class ListenerNotifier<T> {

	/**
	 * Package-visible; each add, remove, clear and the loop in notifyListeners lock on this list
	 * object.
	 */
	ArrayList<T> listeners = new ArrayList<T>();
	
	/**
	 * 本方法将被{@link #notifyListeners(Context)}调用，用于更新监听器的状态
	 * @param context 上下文
	 * @param listener 某个监听器
	 */
	public abstract void onUpdate(Context context, T listener);
	
	/**
	 * 将某个监听器加入列表
	 * @param listener 某个监听器
	 */
	public final void addListener(T listener) {
		// Null and already-registered listeners are ignored, so a listener gets at most one
		// onUpdate per notification.
		if (listener != null && !listeners.contains(listener)) {
			synchronized (listeners) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * 清理监听器列表
	 */
	public final void clearListeners() {
		synchronized (listeners) {
			listeners.clear();
		}
	}
	
	/**
	 * 将某个监听器从列表中移除
	 * @param listener 某个监听器
	 */
	public final void removeListener(T listener) {
		if (listener != null) {
			synchronized (listeners) {
				listeners.remove(listener);
			}
		}
	}
	
	/**
	 * 遍历监听器列表，调用{@link #onUpdate(Context, Object)}更新所有监听器的状态
	 * @param context 上下文
	 */
	public final void notifyListeners(final Context context) {
		try {
			// Posting to the main handler means onUpdate runs later on the UI thread, after the
			// caller has returned, and reads the state as it is at that moment.
			MyApplication.getMainHandler().post(new Runnable() {
		        public void run() {
		    		synchronized (listeners) {
				        for (T listener : listeners) {
				        	onUpdate(context, listener);
				        }
		    		}
		        }
		    });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
