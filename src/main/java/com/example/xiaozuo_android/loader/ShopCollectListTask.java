/*
 * Lists one page of the user's collected shops. It reuses StoreSearchRequest and replaces its url
 * and its parameter building.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 收藏的店铺、我的收藏
 * 
 */
public final class ShopCollectListTask extends StoreSearchRequest
{
    /**
     * This class keeps its own copy of the page index beside the one passed to the superclass. -1
     * means no page, and both build methods then return null.
     */
    private int pageIndex = -1;
    private int pageSize = 20;
    
    public ShopCollectListTask(Context context, int pageIndex)
    {
        super(context, pageIndex);
        this.pageIndex = pageIndex;
        url = "http://service.hairsalon.example/shop/collect/my";
    }
    
    @Override
    protected final Object buildParams()
    {
        // Delegates so both entry points produce the same table of user id, page and a page size
        // of 20.
        return buildStoreParams();
    }
    
    @Override
    protected final Hashtable<Object, Object> buildStoreParams()
    {
        if (pageIndex == -1)
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        
        return PostDataGenerator.buildUidPageSignParams(uid,
            pageIndex, pageSize);
    }
}
