/*
 * Lists one page of the user's collected products. It reuses ProductListTask's final parseResponse
 * and supplies its own endpoint and parameters.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

/**
 * 商品收藏列表
 * 
 */
public final class ProductCollectListTask extends ProductListTask
{
    /**
     * These shadow the parent's private paging fields, and buildParams here reads only these. A
     * pageIndex of -1 means no page, and buildParams returns null.
     */
    private int pageIndex = -1;
    private int pageSize = 20;
    
    public ProductCollectListTask(Context context, int pageIndex)
    {
        super(context);
        this.pageIndex = pageIndex;
        url = "http://service.hairsalon.example/seal/product/collect/my";
    }
    
    @Override
    protected final Object buildParams()
    {
        if (pageIndex == -1)
        {
            return null;
        }
        
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        
        return PostDataGenerator.buildUidPlatformPageParams(uid,
            pageIndex, pageSize);
    }

}
