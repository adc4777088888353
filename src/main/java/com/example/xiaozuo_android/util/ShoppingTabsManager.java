/*
 * Supplies the list of tabs for the shopping page. getTabs first tries the cached
 * "default_tab_data" string, passed through AesUtil.decrypt and parsed into ShoppingTabInfo
 * entries. When nothing could be read it falls back to four fixed tabs tagged 1 to 4.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.xiaozuo_android.bean.ShoppingTabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物页面标签列表的管理器。负责管理购物页面的标签列表
 */
public class ShoppingTabsManager {

	private static ShoppingTabsManager instance;
	
	private ShoppingTabsManager() {
	}
	
	/**
	 * 获取实例
	 * @return 实例
	 */
	public static ShoppingTabsManager getInstance() {
        if (instance == null) {
        	synchronized (ShoppingTabsManager.class) {
        		if (instance == null) instance = new ShoppingTabsManager();
        	}
        }

        return instance;
	}

	/**
	 * Returns null when the key is missing or any step throws, such as a non-numeric tag, so that
	 * getTabs builds the defaults. After decryption the form is "title|tag,title|tag"; e.g.
	 * "A|1,B|2" yields tags 1 and 2. Entries without exactly two parts are dropped. A readable
	 * string with no valid entry yields an empty list, not null.
	 */
	private static List<ShoppingTabInfo> readCachedTabs(Context context) {
		List<ShoppingTabInfo> list = null;
		try {
			SharedPreferences preferences = context.getSharedPreferences("cache_data", Activity.MODE_PRIVATE);
			String typeStr = preferences.getString("default_tab_data", null);
			if (typeStr != null || !TextUtils.isEmpty(typeStr)) {
				String allTypeStr = AesUtil.decrypt(typeStr);
				List<ShoppingTabInfo> tabs = new ArrayList<ShoppingTabInfo>();
				String[] allType = allTypeStr.split(",");
				for (int i = 0 ; i < allType.length;i++) {
					// "|" is a regex metacharacter, so it is escaped to split on the literal bar.
					String[] fields = allType[i].split("\\|");
					if (fields.length == 2) {
						ShoppingTabInfo tab = new ShoppingTabInfo();
						tab.title = fields[0];
						tab.tag = Integer.parseInt(fields[1]);
						tabs.add(tab);
					}
				}
				// 解析全部成功后才使用缓存的列表
				list = tabs;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 加载缓存的标签列表，若无缓存从默认列表创建
	 * @param context 上下文
	 * @return 购物导航标签列表
	 */
	public final List<ShoppingTabInfo> getTabs(Context context) {
		List<ShoppingTabInfo> tabs = readCachedTabs(context);
		// Only null triggers the defaults; an empty cached list is returned as it is.
		if (tabs == null) {
			tabs = new ArrayList<ShoppingTabInfo>();
			String[] defaultTab = {"首页", "美发师", "门店", "产品"};
			int[] defaultTag = {1, 2, 3, 4};
			for (int i=0; i<defaultTab.length; i++) {
				ShoppingTabInfo tabInfo = new ShoppingTabInfo();
				tabInfo.title = defaultTab[i];
				tabInfo.tag = defaultTag[i];
				tabs.add(tabInfo);
			}
		}
		
		return tabs;
	}
	
}
