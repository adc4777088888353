/*
 * Keeps the booking page's chosen shop id under "date_shop_id" in the same private "cache_data"
 * file that SelectionPrefs uses, so a new key there must not reuse an existing name. Each call
 * reopens the preferences from the Context it is given.
 */
package com.common.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 预约页选中的店铺 id，保存在 "cache_data" 里。没有保存时返回 ""。
 */
public class DateShopStore {

	private static DateShopStore instance = null;

	private DateShopStore() {
	}

	public static DateShopStore getInstance() {
		if (instance == null)
			synchronized (DateShopStore.class) {
				if (instance == null) {
					instance = new DateShopStore();
				}
			}
		return instance;
	}

	public String getDateShopId(Context c) {
		SharedPreferences sp = c.getSharedPreferences("cache_data", Context.MODE_PRIVATE);
		return sp.getString("date_shop_id", "");
	}

	public void saveDateShopId(Context c, String value) {
		SharedPreferences sp = c.getSharedPreferences("cache_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("date_shop_id", value);
		edit.commit();
	}
}
