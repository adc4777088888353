/*
 * Fetches one product's details over HTTP. The constructor stores the product id and the endpoint.
 * buildParams combines that id with the current user's id into signed post data. parseResponse
 * maps the response's "object" table onto a ProductDetailsObject.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.ProductDetailsObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.Gson;

import java.util.Hashtable;

/**
 * 商品详情
 * 
 */
public final class ProductDetailsTask extends BaseHttpTask
{
    /**
     * -1 means no product id was given, and buildParams then returns null instead of parameters.
     */
    private int productId = -1;
    
    public ProductDetailsTask(Context context, int id)
    {
        super(context);
        this.productId = id;
        url = "http://service.hairsalon.example/seal/product/get";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        ProductDetailsObject product = null;
        
        if (result != null)
        {
            Object data = result.get("object");
            if (data != null && data instanceof Hashtable)
            {
                Gson gson = new Gson();
                // Serializes the Hashtable back to JSON so Gson can map its keys onto
                // ProductDetailsObject fields. A null result, a missing "object" or a non-table
                // value all return null.
                product = gson.fromJson(gson.toJson(data),
                    ProductDetailsObject.class);
            }
        }
        
        return product;
    }
    
    @Override
    protected final Object buildParams()
    {
        if (productId == -1)
        {
            return null;
        }
        
        // The user id is looked up when the parameters are built, not when the task is
        // constructed.
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildIdUidSignParams(productId, uid);
    }
}
