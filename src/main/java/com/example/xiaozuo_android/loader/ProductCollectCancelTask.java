/*
 * Removes a product from the logged-in user's collection and returns the raw response table
 * unchanged.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 取消商品收藏
 * 
 */
public final class ProductCollectCancelTask extends BaseHttpTask
{
    private int productId = -1;
    
    public ProductCollectCancelTask(Context context, int productId)
    {
        super(context);
        this.productId = productId;
        url = "http://service.hairsalon.example/seal/product/collect/cancle";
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
        String uid = UserLoginManager.getInstance().getUserId(getContext());
        // A -1 product id, or a null or empty user id, means no parameters are built. Otherwise
        // both ids go to buildSealProductUidParams.
        if (productId == -1 || uid == null || "".equals(uid))
        {
            return null;
        }
        
        return PostDataGenerator.buildSealProductUidParams(uid, productId);
    }
}
