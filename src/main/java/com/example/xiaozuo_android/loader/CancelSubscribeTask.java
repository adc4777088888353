/*
 * Sends a request to cancel one booking. The constructor stores the booking id and the endpoint.
 * buildParams pairs the id with the logged-in user id. parseResponse returns the raw response
 * table unchanged, so the caller reads the outcome from it.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 取消预约
 * 
 */
public final class CancelSubscribeTask extends BaseHttpTask
{
    private String subscribeId = null;
    
    public CancelSubscribeTask(Context context, String subscribeId)
    {
        super(context);
        this.subscribeId = subscribeId;
        url = "http://service.hairsalon.example/subscribe/cancle";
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
        // A null booking id means no parameter table is built.
        if (subscribeId == null)
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildUidIdSignParams(uid, subscribeId);
    }
}
