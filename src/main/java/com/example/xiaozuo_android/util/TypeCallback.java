package com.example.xiaozuo_android.util;

import com.example.xiaozuo_android.bean.TypeObject;

import java.util.Hashtable;
import java.util.List;

/**
 * 加载类型完成后的回调
 * @see TypeCache#requestBrandAndCategory(Context, android.support.v4.app.LoaderManager, TypeCallback)
 * @see TypeCache#requestDateService(Context, android.support.v4.app.LoaderManager, TypeCallback)
 */
public interface TypeCallback {

	/**
	 * 类型加载完成时被调用。
	 * @param types 类型集合。{@link TypeCache#requestBrandAndCategory()}调用时将回调品牌与类别二种类型的集合;
	 * 				{@link TypeCache#requestDateService()}调用时将回调到家服务类型的集合;
	 */
	void onTypesLoaded(Hashtable<String, List<TypeObject>> types);

}
