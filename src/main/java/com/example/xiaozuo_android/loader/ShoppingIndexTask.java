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
        Object tmp = result.get("object");
        
        if (tmp != null && tmp instanceof Hashtable)
        {
            Gson json = new GsonBuilder().serializeNulls().create();
            model = json.fromJson(json.toJson(tmp), ShoppingIndexObject.class);
        }
        
        return model;
    }
    
    @Override
    protected final Object buildParams()
    {
        return PostDataGenerator.buildLimitParams(50);
    }
}
