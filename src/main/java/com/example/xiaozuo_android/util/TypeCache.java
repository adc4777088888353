/*
 * Caches brand, category and home service type lists as strings in "cache_data" and delivers them
 * to a TypeCallback in a Hashtable. A request starts loaders until saveList has stored the
 * matching kind, and reads the preferences after that. TypeLoaderCallback also ends by reading the
 * preferences, so callers only get data that saveList has written. Brand and category are
 * dispatched together under "pinpai" and "leibie", and only when both lists are non-empty; home
 * service uses "date_service". The which codes 1, 2 and 4 tie saveList, the loaders and
 * TypeLoaderCallback together.
 */
package com.example.xiaozuo_android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.TypeObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 管理商品、到家服务的状态类型。进行缓存及加载
 */
public final class TypeCache {

	/**
	 * Serializes saveList writes with the dispatch reads, so a dispatch never reads between the
	 * two category and brand reads and a concurrent save.
	 */
	private Object lock = new Object();
	
	/**
	 * Set by saveList for code 2 and also code 1, so storing either list alone moves
	 * requestBrandAndCategory onto the cache path.
	 */
	private boolean brandLoaded = false;
	/**
	 * Set only by saveList with code 4.
	 */
	private boolean dateServiceLoaded = false;
	
	private static TypeCache instance;
	
	private TypeCache() {}
	
	public static TypeCache getInstance() {
		if (instance == null) {
			instance = new TypeCache();
		}
		return instance;
	}

	/**
	 * Parses "id,name#id,name" into TypeObject entries; e.g. "7,X#9,Y" gives ids 7 and 9. Entries
	 * without exactly two fields are skipped, and a blank id leaves the id unset. A parse error
	 * stops the loop, but the entries read so far are kept. A missing key gives an empty list.
	 */
	private static List<TypeObject> readList(String key) {
		List<TypeObject> list = new ArrayList<TypeObject>();
		try {
			SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("cache_data",MyApplication.MODE_PRIVATE);
			String typeStr = preferences.getString(key, null);
			String[] allType = null;
			if (typeStr != null) {
				allType = typeStr.split("#");
				for (int i = 0 ; i < allType.length;i++) {
					String[] fields = allType[i].split(",");
					if (fields.length == 2) {
						TypeObject type = new TypeObject();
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
	
	void dispatchBrandAndCategory(TypeCallback callback) {
		if (callback != null) {
			List<TypeObject> brandList = null;
			List<TypeObject> categoryList = null;
			synchronized (lock) {
				brandList = readList("product_pp_selection");
				categoryList = readList("product_lb_selection");
			}
			// If either list is empty or missing, the callback is not called.
			if ((brandList != null && brandList.size() != 0) && (categoryList != null && categoryList.size() != 0)) {
				Hashtable<String, List<TypeObject>> results = new Hashtable<String, List<TypeObject>>();
				results.put("pinpai", brandList);
				results.put("leibie", categoryList);
				callback.onTypesLoaded(results);
			}
		}
	}

	void dispatchDateService(TypeCallback callback) {
		if (callback != null) {
			List<TypeObject> dateService = null;
			synchronized (lock) {
				dateService = readList("product_date_service_selection");
			}
			if (dateService != null && dateService.size() != 0) {
				Hashtable<String, List<TypeObject>> results = new Hashtable<String, List<TypeObject>>();
				results.put("date_service", dateService);
				callback.onTypesLoaded(results);
			}
		}
	}
	
	private void loadBrandAndCategory(Context context, android.support.v4.app.LoaderManager loaderManager, TypeCallback callback) {
		if (loaderManager != null && context != null) {
			try {
				// Each kind gets its own loader id and callback: code 2 loads brands and code 1
				// loads categories, matching saveList. Each one dispatches separately when it
				// finishes.
				loaderManager.initLoader(R.id.loader_id_product_pp_type, null, new TypeLoaderCallback(this, context, 2, callback, loaderManager));
				loaderManager.initLoader(R.id.loader_id_product_lb_type, null, new TypeLoaderCallback(this, context, 1, callback, loaderManager));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void loadDateService(Context context, android.support.v4.app.LoaderManager loaderManager, TypeCallback callback) {
		if (loaderManager != null && context != null) {
			try {
				loaderManager.initLoader(R.id.loader_id_dateservice_type, null, new TypeLoaderCallback(this, context, 4, callback, loaderManager));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Starts all three loaders with null callbacks, so TypeLoaderCallback neither dismisses a
	 * dialog nor dispatches when they finish.
	 */
	public final void loadAll(Context context, android.support.v4.app.LoaderManager loaderManager, TypeCallback callback) {
		loadBrandAndCategory(context, loaderManager, null);
		loadDateService(context, loaderManager, null);
	}
	
	/**
	 * 缓存类型
	 * @param list 类型
	 * @param which 1: 类别;
	 * 				2: 品牌;
	 * 				4: 到家服务;
	 */
	public final void saveList(List<TypeObject> list, int which) {
		if (list != null) {
			synchronized (lock) {
				SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences(
						"cache_data", MyApplication.MODE_PRIVATE).edit();
				StringBuffer sb = new StringBuffer();
				if (list == null || list.size() == 0) {
					sb.append("");
				}else {
					// 只对非空元素计数
					int index = 0;
					for (TypeObject type : list) {
						if (type != null) {
							sb.append(type.getId()).append(",").append(type.getName());
							// Non-null items are counted against the full size, so a null element
							// can leave a trailing "#", which split in readList drops.
							if (index != (list.size()-1)) {
								sb.append("#");
							}
							index++;
						}
					}
				}
				
				// The which code picks the preference key; any other code commits without writing
				// a value or setting a flag.
				switch (which) {
				case 2:	//品牌
					editor.putString("product_pp_selection", sb.toString());
					brandLoaded = true;
					break;
				case 1:	//类别
					editor.putString("product_lb_selection", sb.toString());
					brandLoaded = true;
					break;
				case 4:	//到家服务
					editor.putString("product_date_service_selection", sb.toString());
					dateServiceLoaded = true;
					break;
				default:
					break;
				}
				editor.commit();
			}
		}
	}
	
	/**
	 * 请求商品的品牌、类别
	 * @param context 上下文
	 * @param loaderManager 加载管理器
	 * @param callback 回调接口
	 */
	public final void requestBrandAndCategory(Context context, android.support.v4.app.LoaderManager loaderManager, TypeCallback callback) {
		if (!brandLoaded) {
			// The loading dialog is shown only for an Activity and is dismissed in
			// TypeLoaderCallback.onLoadFinished.
			if (context != null && context instanceof Activity) LoadingDialogUtil.showLoading(context);
			loadBrandAndCategory(context, loaderManager, callback);
		}else {
			dispatchBrandAndCategory(callback);
		}
	}
	
	/**
	 * 请求到家服务
	 * @param context 上下文
	 * @param loaderManager 加载管理器
	 * @param callback 回调接口
	 */
	public final void requestDateService(Context context, android.support.v4.app.LoaderManager loaderManager, TypeCallback callback) {
		if (!dateServiceLoaded) {
			if (context != null && context instanceof Activity) LoadingDialogUtil.showLoading(context);
			loadDateService(context, loaderManager, callback);
		}else {
			dispatchDateService(callback);
		}
	}
	
}
