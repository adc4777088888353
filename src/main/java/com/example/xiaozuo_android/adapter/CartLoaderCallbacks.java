/*
 * Runs one UpdateCartItemTask for a quantity change and applies its result to the adapter's shared
 * items list. The bundle saved in onCreateLoader holds "number" and "ruleid" and is read again in
 * onLoadFinished, so one instance serves one loader.
 */
package com.example.xiaozuo_android.adapter;

import android.os.Bundle;

import com.example.xiaozuo_android.bean.CartListObject;
import com.example.xiaozuo_android.loader.UpdateCartItemTask;

import java.util.Hashtable;

final class CartLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	
	final CartAdapter adapter;
	
	private Bundle args;
	
	CartLoaderCallbacks(CartAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle) {
		this.args = bundle;
		int number = this.args.getInt("number");
		int ruleid = this.args.getInt("ruleid");
		return new UpdateCartItemTask(adapter.getContext(),ruleid,number);
	}

	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader, Object result) {
		UpdateCartItemTask task = (UpdateCartItemTask) loader;
		int number = args.getInt("number");
		int ruleid = args.getInt("ruleid");
		// On success only the first item with a matching ruleid gets the new total. On failure the
		// list is redrawn, so the editor shows the unchanged total. Afterwards the listener is
		// told, and the loader is destroyed so the next initLoader with the same id builds a new
		// task.
		if(task.getStatus() != null && task.getStatus().isFlag()){
			// 只有找到对应的商品时才刷新
			for (CartListObject obj : adapter.items) {
				if(obj != null && obj.getRuleid() == ruleid){
					obj.setTotal(number);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}else{
			adapter.notifyDataSetChanged();
		}
		adapter.handler.post(new RefreshRunnable(this));
		adapter.loaderManager.destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader arg0) {
	}
}
