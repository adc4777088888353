/*
 * Confirms a service booking described by a ServiceOrderPassModel. It sends the user, employee,
 * service, shop, coupon, date, score and times, then maps the response's object table into a
 * ServiceOrderSubmitObject.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.bean.ServiceOrderSubmitObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;

/**
 * 确认预约
 * 
 */
public final class ServiceOrderConfirmTask extends BaseHttpTask
{
    
    /**
     * Only the reference is kept, and buildParams reads the model at request time. Changes made to
     * the model after construction are therefore what get sent.
     */
    private ServiceOrderPassModel orderModel;
    
    public ServiceOrderConfirmTask(Context context,
        ServiceOrderPassModel orderModel)
    {
        super(context);
        this.orderModel = orderModel;
        url = "http://service.hairsalon.example/subscribe/confirm";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        ServiceOrderSubmitObject orderSubmitObject = null;
        
        Object data = result.get("object");
        // A missing object entry, or one that is not a table, leaves the result null.
        if (data != null && data instanceof Hashtable)
        {
            Gson gson = new GsonBuilder().serializeNulls().create();
            orderSubmitObject = gson.fromJson(gson.toJson(data),
                ServiceOrderSubmitObject.class);
        }
        return orderSubmitObject;
        
    }
    
    @Override
    protected final Object buildParams()
    {
        if (orderModel == null)
        {
            return null;
        }
        
        UserLoginManager manager = UserLoginManager.getInstance();
        String uid = manager.getUserId(getContext());
        // The date is joined from the model's parts without zero padding. A month of 3 and a day
        // of 7 follow the year as "-3-7", not "-03-07".
        String date = orderModel.getYear() + "-" + orderModel.getMonth() + "-"
            + orderModel.getDay();
        
        return PostDataGenerator.buildServiceBookParams(
            uid, orderModel.getEid(), orderModel.getServiceid(),
            orderModel.getShopid(), orderModel.getCouponid(), date,
            orderModel.getScore(), orderModel.getTimes());
    }
    
}
