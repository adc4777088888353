/*
 * Keeps the hairdresser page's shop and sort choices as strings in the private "cache_data"
 * preferences. One shared instance serves all callers, and every call reopens the preferences from
 * the Context passed in, so the object itself holds no data.
 */
package com.common.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 发型师页的筛选：选中的店铺 id 和排序项 id，保存在 "cache_data" 里。没有保存时返回 ""。
 */
public class SelectionPrefs {

	private static SelectionPrefs instance = null;

	private SelectionPrefs() {
	}

	public static SelectionPrefs getInstance() {
		if (instance == null)
			synchronized (SelectionPrefs.class) {
				if (instance == null) {
					instance = new SelectionPrefs();
				}
			}
		return instance;
	}

	public String getShopId(Context c) {
		SharedPreferences sp = c.getSharedPreferences("cache_data", Context.MODE_PRIVATE);
		return sp.getString("hairdresser_shop_id", "");
	}

	public void setShopId(Context c, String value) {
		SharedPreferences sp = c.getSharedPreferences("cache_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("hairdresser_shop_id", value);
		// commit writes synchronously, so a read made right after this call returns the new value.
		edit.commit();
	}

	public String getSelectionId(Context c) {
		SharedPreferences sp = c.getSharedPreferences("cache_data", Context.MODE_PRIVATE);
		return sp.getString("hairdresser_selection_id", "");
	}
}
