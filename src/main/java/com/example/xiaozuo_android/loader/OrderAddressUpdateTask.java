/*
 * Sets the delivery address and a remark on an existing order, then returns the raw response table
 * unchanged.
 */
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
    private int addressId = -1;
    /**
     * Defaults to an empty string, but the constructor overwrites it with whatever the caller
     * passes, null included.
     */
    private String remark = "";
    private String orderId = null;
    
    public OrderAddressUpdateTask(Context context, int addressId,
        String orderId, String remark)
    {
        super(context);
        this.addressId = addressId;
        this.orderId = orderId;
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
        // A -1 address id, or a null or empty order id, means no parameters are built. The remark
        // is never checked.
        if (addressId == -1 || orderId == null || orderId.equals(""))
        {
            return null;
        }
        
        return PostDataGenerator.buildAddressDetailParams(addressId, orderId, remark);
    }
}
