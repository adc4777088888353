/*
 * Caches the list of home service types as one string in "cache_data" and hands it to a
 * DateServiceCallback. Until saveStoreSelection has run once, requestDateServices starts a loader
 * through loadDateServices. After that it serves requests straight from the stored string via
 * dispatchCached. The loader's callback also ends in dispatchCached, so a caller only receives
 * data once saveStoreSelection has written a non-empty list.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.DateServiceTypeObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理到家服务的状态类型。进行缓存及加载
 * @see TypeCache
 */
public final class DateServiceCache {

	/**
	 * Set only by saveStoreSelection; while it is false, every request goes through the loader.
	 */
	private boolean loaded = false;
	
	private static DateServiceCache instance;
	
	private DateServiceCache() {}
	
	public static DateServiceCache getInstance() {
		if (instance == null) {
			instance = new DateServiceCache();
		}
		return instance;
	}
	
	/**
	 * Parses the "id,name#id,name" form written by saveStoreSelection; e.g. "3,A#5,B" gives ids 3
	 * and 5. Entries without exactly two fields are skipped, and an empty id leaves the object's
	 * id unset. A non-numeric id throws; the exception is caught and the entries parsed so far are
	 * returned. A missing key yields an empty list.
	 */
	private static List<DateServiceTypeObject> readList(String key) {
		List<DateServiceTypeObject> list = new ArrayList<DateServiceTypeObject>();
		try {
			SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("cache_data",MyApplication.MODE_PRIVATE);
			String typeStr = preferences.getString(key, null);
			String[] allType = null;
			if (typeStr != null) {
				allType = typeStr.split("#");
				for (int i = 0 ; i < allType.length;i++) {
					String[] fields = allType[i].split(",");
					if (fields.length == 2) {
						DateServiceTypeObject type = new DateServiceTypeObject();
						if (fields[0] != null && !"".equals(fields[0]))
							type.setId(Integer.parseInt(fields[0]));
						type.setName(""+fields[1]);
						list.add(type);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	void dispatchCached(DateServiceCallback callback) {
		if (callback != null) {
			// When the stored list is empty the callback is not called at all.
			List<DateServiceTypeObject> typeList = readList("product_date_service_store_selection");
			if (typeList != null && typeList.size() != 0)
				callback.onDateServicesLoaded(typeList);
		}
	}

	public final void loadDateServices(Context context, android.support.v4.app.LoaderManager loaderManager, DateServiceCallback callback) {
		if (loaderManager != null && context != null) {
			try {
				// initLoader reuses a live loader with this id instead of starting another;
				// DateServiceLoaderCallback destroys it after delivery so the next request loads
				// again.
				loaderManager.initLoader(R.id.loader_id_dateservice_selection_type, null, new DateServiceLoaderCallback(this, context, callback, loaderManager));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 缓存到家服务类型
	 * @param list 类型
	 */
	public final void saveStoreSelection(List<DateServiceTypeObject> list) {
		if (list != null) {
			// Set even for an empty list, after which requests read the cache instead of loading.
			loaded = true;
			SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences(
					"cache_data", MyApplication.MODE_PRIVATE).edit();
			StringBuffer sb = new StringBuffer();
			if (list == null || list.size() == 0) {
				sb.append("");
			}else {
				// 只对非空元素计数
				int index = 0;
				for (DateServiceTypeObject type : list) {
					if (type != null) {
						sb.append(type.getId()).append(",").append(type.getName());
						// The "#" test compares a count of non-null items with the full list size,
						// so [A, null] gives "id,name#"; the trailing empty entry is dropped by
						// split in readList.
						if (index != (list.size()-1)) {
							sb.append("#");
						}
						index++;
					}
				}
			}
			editor.putString("product_date_service_store_selection", sb.toString());
			editor.commit();
		}
	}
	
	/**
	 * 请求到家服务
	 * @param context 上下文
	 * @param loaderManager 加载管理器
	 * @param callback 回调接口
	 */
	public final void requestDateServices(Context context, android.support.v4.app.LoaderManager loaderManager, DateServiceCallback callback) {
		if (!loaded) {
			// The dialog is shown only for Activity contexts and is dismissed in
			// DateServiceLoaderCallback.onLoadFinished.
			if (context != null && context instanceof Activity) LoadingDialogUtil.showLoading(context);
			loadDateServices(context, loaderManager, callback);
		}else {
			dispatchCached(callback);
		}
	}
	
}
