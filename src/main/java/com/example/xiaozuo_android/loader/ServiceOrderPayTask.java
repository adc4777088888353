package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 预约支付请求
 * 
 */
public final class ServiceOrderPayTask extends BaseHttpTask
{
    private String orderId;
    private String payMethod;
    private int amount;
    
    public ServiceOrderPayTask(Context context, String orderId,
        String payMethod, int amount)
    {
        super(context);
        this.orderId = orderId;
        this.payMethod = payMethod;
        this.amount = amount;
        url = "http://service.hairsalon.example/subscribe/pay";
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
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildPaymentParams(uid, orderId, payMethod,
            amount);
    }
}
