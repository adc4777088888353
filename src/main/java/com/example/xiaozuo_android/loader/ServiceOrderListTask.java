/*
 * Loads one page of the user's bookings filtered by status and maps the response's object table
 * into a ServiceOrderListObject. The constructor fixes the page and the status. buildParams sends
 * them with the user id and a page size of 20. parseResponse passes the response to
 * PagedHttpTask's own handling before mapping.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.ServiceOrderListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;

/**
 * 预约列表
 * 
 */
public final class ServiceOrderListTask extends PagedHttpTask
{
    private int pageIndex = -1;
    private int pageSize = 20;
    /**
     * -1 marks a page or status that was not given, and either one makes buildParams return null.
     */
    private int status = -1;
    
    public ServiceOrderListTask(Context context, int pageIndex, int status)
    {
        super(context);
        this.pageIndex = pageIndex;
        this.status = status;
        url = "http://service.hairsalon.example/subscribe/my";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        super.parseResponse(result);
        ServiceOrderListObject orderListObject = null;
        
        Object data = result.get("object");
        // No list entry is required here: any object table is mapped, and anything else returns
        // null.
        if (data != null && data instanceof Hashtable)
        {
            Gson gson = new GsonBuilder().serializeNulls().create();
            orderListObject = gson.fromJson(gson.toJson(data),
                ServiceOrderListObject.class);
        }
        
        return orderListObject;
    }
    
    @Override
    protected final Object buildParams()
    {
        if (pageIndex == -1 || status == -1)
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildUidStatusPageParams(uid, status, pageIndex,
            pageSize);
    }
}
