/*
 * Connects a LoaderManager load of SmallShopListTask to DateServiceCache. When the load finishes,
 * the returned data is not used. Instead the callback closes the loading dialog and lets the cache
 * send its stored list to the DateServiceCallback. It then destroys the loader so that a later
 * request runs a fresh load.
 */
package com.example.xiaozuo_android.util;

import android.content.Context;
import android.os.Bundle;

import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.loader.SmallShopListTask;

import java.util.List;

/**
 * 到家服务的加载类
 * @see DateServiceCache
 */
final class DateServiceLoaderCallback implements android.support.v4.app.LoaderManager.LoaderCallbacks {

	private android.support.v4.app.LoaderManager loaderManager;

	private DateServiceCache cache;
	private Context context;
	private DateServiceCallback callback;
	
	public DateServiceLoaderCallback(DateServiceCache cache, Context context, DateServiceCallback callback, android.support.v4.app.LoaderManager loaderManager) {
		this.cache = cache;
		this.context = context;
		this.callback = callback;
		this.loaderManager = loaderManager;
	}

	@Override
	public final android.support.v4.content.Loader<List<DateServiceTypeObject>> onCreateLoader(int id, Bundle bundle) {
		return new SmallShopListTask(context);
	}

	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		try {
			// With a null callback nothing happens here: the dialog stays open and the loader is
			// not destroyed.
			if (callback != null) {
				LoadingDialogUtil.dismissLoading();
				cache.dispatchCached(callback);
				if (loaderManager != null)
					loaderManager.destroyLoader(loader.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoaderReset(android.support.v4.content.Loader loader) {
	}
}
