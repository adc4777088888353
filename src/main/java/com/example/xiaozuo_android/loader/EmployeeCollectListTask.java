/*
 * Fetches one page of the user's collected employees. It reuses HairdresserListRequest and
 * replaces only the URL and the request parameters. buildParams forwards to buildRequestParams, so
 * both entry points produce the same table of user id, page and page size.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 收藏的技师，我的收藏
 * 
 */
public final class EmployeeCollectListTask extends HairdresserListRequest
{
    private int pageIndex = -1;
    private int pageSize = 20;
    
    public EmployeeCollectListTask(Context context, int pageIndex)
    {
        super(context);
        this.pageIndex = pageIndex;
        url = "http://service.hairsalon.example/employee/collect/my";
    }
    
    @Override
    protected final Object buildParams()
    {
        return buildRequestParams();
    }
    
    @Override
    protected final Hashtable<Object, Object> buildRequestParams()
    {
        // -1 means no page was given, and both build methods then return null.
        if (pageIndex == -1)
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildUidPageQueryParams(uid, pageIndex,
            pageSize);
        
    }
}
