package com.example.xiaozuo_android.util;

import com.example.xiaozuo_android.bean.DateServiceTypeObject;

import java.util.List;

/**
 * 到家服务加载完成后的回调
 * @see DateServiceCache#loadDateServices(Context, android.support.v4.app.LoaderManager, DateServiceCallback)
 */
public interface DateServiceCallback {

	/**
	 * 到家服务加载完成时被调用。
	 * @param datas 数据列表
	 */
	void onDateServicesLoaded(List<DateServiceTypeObject> datas);

}
