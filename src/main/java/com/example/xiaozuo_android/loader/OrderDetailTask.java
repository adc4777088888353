/*
 * Loads one product order's details for the logged-in user. buildParams sends the order id
 * together with the user id. parseResponse converts the response's object entry into an
 * OrderDetailObject through a static helper.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;
import android.text.TextUtils;

import com.example.xiaozuo_android.bean.OrderDetailObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;

/**
 * 商品订单明细
 * 
 */
public final class OrderDetailTask extends BaseHttpTask
{
    private String orderId;
    
    public OrderDetailTask(Context context, String orderId)
    {
        super(context);
        this.orderId = orderId;
        url = "http://service.hairsalon.example/seal/order/get";
    }
    
    /**
     * Any non-null object entry is converted, whether or not it is a table. Gson writes it to JSON
     * and reads it back as the bean. A conversion exception is printed and returns null. The
     * result table itself must be non-null, because get is called on it directly.
     */
    private static OrderDetailObject parseOrderDetail(
        Hashtable<Object, Object> result)
    {
        
        OrderDetailObject order = null;
        
        Object data = result.get("object");
        
        if (data != null)
        {
            try
            {
                Gson gson = new GsonBuilder().serializeNulls().create();
                order = gson.fromJson(gson.toJson(data),
                    OrderDetailObject.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return order;
    }
    
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        return parseOrderDetail(result);
    }
    
    @Override
    protected final Object buildParams()
    {
        // A null or empty order id means no parameters are built.
        if (TextUtils.isEmpty(orderId))
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildIdUidParams(orderId, uid);
        
    }
}
