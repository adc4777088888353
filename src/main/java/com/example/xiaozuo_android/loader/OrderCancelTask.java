/*
 * Cancels a product order by its id for the logged-in user. The raw response table is handed back
 * so the caller can inspect the status.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 取消商品的订单
 * 
 */
public final class OrderCancelTask extends BaseHttpTask
{
    private String orderId = null;
    
    public OrderCancelTask(Context context, String orderId)
    {
        super(context);
        this.orderId = orderId;
        url = "http://service.hairsalon.example/seal/order/cancle";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        return result;
    }
    
    @Override
    protected final Object buildParams()
    {
        // Only a null order id is rejected here. An empty one is still sent with the user id.
        if (orderId == null)
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildUidIdPlatformParams(uid, orderId);
    }
}
