/*
 * Keeps the cart item count in the "cache_data" preferences under "cart_number" and tells
 * registered PositionListener objects when it changes. addToCart reads the stored count, adds to
 * it and writes the sum back through saveCartCount. saveCartCount commits the value and then calls
 * notifyListeners. The notifier later calls onUpdate for each listener, which reads the stored
 * value again and passes it to onPosition.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.xiaozuo_android.callback.PositionListener;

/**
 * 购物车商品数量的管理器。负责管理购物车商品数量。当数量变化时可以通过监听接口更新UI
 */
public final class CartCountManager extends ListenerNotifier<PositionListener> {

	private static CartCountManager instance;
	
	/**
	 * Guards the read-add-write in addToCart so two additions on this instance can't both start
	 * from the same old count.
	 */
	private Object lock;
	
	private CartCountManager() {
		lock = new Object();
	}
	
	/**
	 * 获取实例
	 * @return 实例
	 */
	public static CartCountManager getInstance() {
		if (instance == null) {
			instance = new CartCountManager();
		}
		
		return instance;
	}
	
	/**
	 * 获取缓存的购物车商品数量
	 * @param context 上下文
	 * @return 购物车商品数量
	 */
	public static int getCartCount(Context context) {
		return context.getSharedPreferences("cache_data", Activity.MODE_PRIVATE).getInt("cart_number", 0);
	}

	/**
	 * 添加商品数量到购物车
	 * @param context 上下文
	 * @param number 商品数量
	 */
	public final void addToCart(Context context, int number) {
		synchronized (lock) {
			// Negative numbers are ignored, so this method can only raise the count; e.g. with 3
			// stored, number 2 stores 5 and number -1 leaves 3.
			if (number >= 0) {
				int count = getCartCount(context);
				count += number;
				saveCartCount(context, count);
			}
		}
	}
	
	/**
	 * 缓存购物车商品数量。将更新购物车商品总数
	 * @param context 上下文
	 * @param number 商品数量
	 */
	public final void saveCartCount(Context context, int number) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cache_data", Activity.MODE_PRIVATE).edit();
		editor.putInt("cart_number", number);
        editor.commit();
		notifyListeners(context);
	}

	@Override
	public final void onUpdate(Context context, PositionListener listener) {
		// Reads the committed value instead of taking it as a parameter, so every listener sees
		// whatever saveCartCount stored last.
		listener.onPosition(getCartCount(context));
	}
	
}
