/*
 * Loads the shopping home page data and maps the response's object table into a
 * ShoppingIndexObject. A missing object entry, or one that is not a table, gives null.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.ShoppingIndexObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;

/**
 * 购物首页
 * 
 */
public final class ShoppingIndexTask extends BaseHttpTask
{
    public ShoppingIndexTask(Context context)
    {
        super(context);
        url = "http://service.hairsalon.example/index";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        ShoppingIndexObject model = null;
        Object data = result.get("object");
        
        if (data != null && data instanceof Hashtable)
        {
            Gson gson = new GsonBuilder().serializeNulls().create();
            model = gson.fromJson(gson.toJson(data), ShoppingIndexObject.class);
        }
        
        return model;
    }
    
    @Override
    protected final Object buildParams()
    {
        // No user or id is needed, so parameters are always built, with a fixed limit of 50 passed
        // to buildLimitParams.
        return PostDataGenerator.buildLimitParams(50);
    }
}
