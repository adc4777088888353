/*
 * Loader callbacks that add the current shop to the user's collection or remove it. onCreateLoader
 * picks the request from the activity's collected flag and shopId. onLoadFinished shows a toast,
 * flips the flag on success, redraws the collect button and then destroys the loader.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.AddCollectRequest;
import com.example.xiaozuo_android.loader.BaseHttpTask;
import com.example.xiaozuo_android.loader.CancelCollectRequest;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

/**
 *门店收藏/取消收藏回调
 */
public final class StoreCollectLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	
	private StoreDetailsActivity activity;

	public StoreCollectLoaderCallbacks(StoreDetailsActivity activity) {
		super();
		this.activity = activity;
		
	}

	@Override
	public final android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args) {
		LoadingDialogUtil.showLoading(activity); /* 显示载入对话框，结果返回时关闭 */
		// collected is read when the loader is created: true builds a cancel request and false
		// builds an add request.
		if(activity.collected){
			//取消收藏
			return new CancelCollectRequest(activity, activity.shopId);
		}else{
			//添加收藏
			return new AddCollectRequest(activity, activity.shopId);
		}
	}

	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		LoadingDialogUtil.dismissLoading();
		BaseHttpTask task = (BaseHttpTask) loader;
		if(task.getStatus()!=null){
			if(task.getStatus().isFlag()){/*请求成功*/
				
				if(activity.collected){//已收藏
					ToastUtil.showToast(activity, R.string.toast_collect_cancle_success);
				}else{//未收藏
					ToastUtil.showToast(activity, R.string.toast_collect_add_success);
				}
				
				// The flag flips only on success and only after the toast, so the message reflects
				// the state before the toggle. For example, collected true shows the
				// cancel-success text and then becomes false.
				activity.collected=!activity.collected;
				activity.refreshCollectionState();/*刷新收藏状态*/
			}else{
				//失败
				ToastUtil.showToast(activity, task.getStatus().getMsg());
			}
		}else{
			// A missing status is reported as an empty response.
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		// Destroying the loader lets the next tap's initLoader with the same id build a fresh
		// request instead of handing back this finished one.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(android.support.v4.content.Loader loader) {
	}
}
