/*
 * Creates an order for one product rule and quantity through OrderAddTask, then opens
 * OrderSubmitActivity with the returned order id. The loading dialog is shown when the loader is
 * created and dismissed when it finishes, whatever the outcome. The loader is then destroyed.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.OrderAddTask;
import com.example.xiaozuo_android.request.HttpClientRequest;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;
import java.util.Map;

/**
 * 提交商品订单操作的CallBack
 * 	---数据加载---
 */

final class ProductSubmitLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {

    private ProductDetailActivity activity;
    
    ProductSubmitLoaderCallbacks( ProductDetailActivity activity)   {
        this.activity = activity;
    }

    @Override
    public final android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args) {
        LoadingDialogUtil.showLoading(activity);

        //加载订单
        int number = args.getInt("number");
        int ruleId = args.getInt("ruleid");
        Map<Object,Object> param = PostDataGenerator.buildRuleCountParams(ruleId, number);
        
        // The single parameter map is wrapped into a one-element JSON array.
        String jsonData = "[" + HttpClientRequest.toJsonString(param) +"]";
        
        return new OrderAddTask(activity, jsonData, 1);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
    	Hashtable<Object, Object> hashtable = (Hashtable<Object, Object>) data;
    	OrderAddTask task = (OrderAddTask)loader;
    	if(task.getStatus() != null)
		{
    		// Success needs both the status flag and a result table; the order id is read from the
    		// table's "object" entry.
    		if(task.getStatus().isFlag() && hashtable != null)
    		{
    			Object objId = hashtable.get("object");
    			String orderId = objId + "";
    			
    			if(orderId != null && !"".equals(orderId))
    			{
    				//跳转到订单提交页面
    				OrderSubmitActivity.start(activity, orderId);
    			}
    		}else
    		{
    			ToastUtil.showToast(activity,task.getStatus().getMsg());
    		}
		}else
		{
			 // With no status at all, a generic error toast is shown instead of a server message.
			 ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
        LoadingDialogUtil.dismissLoading();

    	// Destroying the finished loader stops LoaderManager from keeping it and its result, so
    	// the next initLoader under this id builds a new task.
    	activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader) {
    }
}
