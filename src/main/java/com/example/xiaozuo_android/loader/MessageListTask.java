/*
 * Fetches one page of the user's messages and maps the response into an InformationListObject.
 * buildParams sends the user id with pageIndex and a fixed page size of 20. parseResponse first
 * passes the response to PagedHttpTask's own handling, then converts it.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.InformationListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.List;

/**
 * 消息列表
 * 
 */
public final class MessageListTask extends PagedHttpTask
{
    /**
     * -1 means the page was not given, and buildParams then returns null.
     */
    private int pageIndex = -1;
    private int pageSize = 20;
    
    public MessageListTask(Context context, int pageIndex)
    {
        super(context);
        this.pageIndex = pageIndex;
        url = "http://service.hairsalon.example/message/list";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        super.parseResponse(result);
        
        Object data = result.get("object");
        // Only an object table containing a list entry is converted, and the whole table goes
        // through the Gson JSON round trip. Anything else returns null.
        if (data != null && data instanceof Hashtable)
        {
            Object list = ((Hashtable)data).get("list");
            if (list != null && list instanceof List)
            {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(data),
                    InformationListObject.class);
            }
        }
        
        return null;
    }
    
    @Override
    protected final Object buildParams()
    {
        if (pageIndex == -1)
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildUidPagedParams(uid, pageIndex, pageSize);
    }
}
