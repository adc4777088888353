/*
 * Places an order for one product code on behalf of the logged-in user and returns the raw
 * response table unchanged.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;
import android.text.TextUtils;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 商品下单
 * 
 */
public final class OrderAddTask extends BaseHttpTask
{
    private String productCode = null;
    /**
     * -1 marks a quantity that was not given. buildParams returns null while it holds -1 or while
     * the product code is null or empty.
     */
    private int quantity = -1;
    
    public OrderAddTask(Context context, String productCode, int quantity)
    {
        super(context);
        url = "http://service.hairsalon.example/seal/order/add";
        this.productCode = productCode;
        this.quantity = quantity;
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
        // TextUtils.isEmpty covers both a null and an empty product code.
        if (TextUtils.isEmpty(productCode) || quantity == -1)
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        // No address is chosen yet (0): the order starts on the user's default address.
        return PostDataGenerator.buildOrderProductsParams(uid, productCode, 0);
    }
}
