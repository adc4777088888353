/*
 * Requests the detail of one hairstyle by its int id. The response's object table is mapped into a
 * HairsDetailObject through a Gson round trip: Gson writes the table to JSON and reads it back as
 * the typed bean.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.HairsDetailObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;

/**
 * 发型详情
 * 
 */
public final class HairsDetailTask extends BaseHttpTask
{
    private int hairsId = -1;
    
    public HairsDetailTask(Context context, int hairsId)
    {
        super(context);
        this.hairsId = hairsId;
        url = "http://service.hairsalon.example/hairs/detail";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        HairsDetailObject obj = null;
        
        Object data = result.get("object");
        
        // A missing object entry, or one that is not a table, leaves the result null.
        if (data != null && data instanceof Hashtable)
        {
            Gson gson = new GsonBuilder().serializeNulls().create();
            obj = gson.fromJson(gson.toJson(data), HairsDetailObject.class);
        }
        
        return obj;
    }
    
    @Override
    protected final Object buildParams()
    {
        // -1 is the unset default, so no parameters are built for it.
        if (hairsId == -1)
        {
            return null;
        }
        
        return PostDataGenerator.buildHairsParams(hairsId);
    }
}
