/*
 * Loader callback used by TypeCache. It creates a TypeListRequest for one which code: 1 for
 * category, 2 for brand, 4 for home service. When the load finishes it dismisses the loading
 * dialog and asks TypeCache to dispatch the matching cached lists. It then destroys the loader so
 * the next request loads again.
 */
package com.example.xiaozuo_android.util;

import android.content.Context;
import android.os.Bundle;

import com.example.xiaozuo_android.loader.TypeListRequest;

import java.util.Hashtable;

/**
 * LOADER加载类型的回调对象
 * @see TypeCache
 */
final class TypeLoaderCallback implements android.support.v4.app.LoaderManager.LoaderCallbacks {

	private android.support.v4.app.LoaderManager loaderManager;

	private TypeCache cache;
	private Context context;
	private TypeCallback callback;
	private int type;
	
	public TypeLoaderCallback(TypeCache cache, Context context, int type, TypeCallback callback, android.support.v4.app.LoaderManager loaderManager) {
		this.type = -1;
		this.cache = cache;
		this.context = context;
		this.callback = callback;
		this.type = type;
		this.loaderManager = loaderManager;
	}

	@Override
	public final android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle) {
		// A loader is returned only when a type other than -1 was passed to the constructor.
		if (this.type == -1) return null;
		return new TypeListRequest(context, type, 0);
	}

	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		try {
			// A null callback, as passed by loadAll, skips everything here, including the dialog
			// and the loader cleanup.
			if (callback != null) {
				LoadingDialogUtil.dismissLoading();
				switch (type) {
				case 1:
					// Codes 1 and 2 both dispatch brand and category together because the callback
					// receives both lists at once. If the other list is not cached yet when this
					// loader finishes, nothing is dispatched for this one.
					cache.dispatchBrandAndCategory(callback);
					break;
				case 2:
					cache.dispatchBrandAndCategory(callback);
					break;
				case 4:
					cache.dispatchDateService(callback);
					break;
				default:
					break;
				}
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
