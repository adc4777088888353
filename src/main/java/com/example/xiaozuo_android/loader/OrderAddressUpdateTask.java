package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.Hashtable;

/**
 * 更新订单的地址
 * 
 */
public final class OrderAddressUpdateTask extends BaseHttpTask
{
    private int orderId = -1;
    private String remark = "";
    private String address = null;
    
    public OrderAddressUpdateTask(Context context, int orderId,
        String address, String remark)
    {
        super(context);
        this.orderId = orderId;
        this.address = address;
        this.remark = remark;
        url = "http://service.hairsalon.example/seal/order/update/address";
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
        if (orderId == -1 || address == null || address.equals(""))
        {
            return null;
        }
        
        return PostDataGenerator.buildAddressDetailParams(orderId, address, remark);
    }
}
