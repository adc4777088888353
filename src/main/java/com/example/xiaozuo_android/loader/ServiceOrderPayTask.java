/*
 * Starts payment of a booking. buildParams sends the user id with the order id, order number and
 * pay type. parseResponse hands the raw response table back to the caller.
 */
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
    private String orderNumber;
    private int payType;
    
    public ServiceOrderPayTask(Context context, String orderId,
        String orderNumber, int payType)
    {
        super(context);
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.payType = payType;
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
        // No field is checked here, so the order id and order number reach buildPaymentParams
        // exactly as the constructor received them.
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildPaymentParams(uid, orderId, orderNumber,
            payType);
    }
}
