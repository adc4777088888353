package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.ProductListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 商品列表
 * 
 */
public class ProductListTask extends PagedHttpTask
{
    private String keyword = null;
    private String brand = null;
    private String category = null;
    private String location = null;
    private int categoryId;
    private int pageSize = 20;
    
    public ProductListTask(Context context)
    {
        super(context);
    }
    
    public ProductListTask(Context context, int categoryId)
    {
        super(context);
        url = "http://service.hairsalon.example/seal/product/list";
        this.categoryId = categoryId;
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        super.parseResponse(result);
        List<ProductListObject> list = new ArrayList<ProductListObject>();
        
        Object data = result.get("object");
        if (data != null && data instanceof Hashtable)
        {
            Object list_tmp = ((Hashtable) data).get("list");
            if (list_tmp != null && list_tmp instanceof List)
            {
                List hairs_list = (List) list_tmp;
                for (Object obj : hairs_list)
                {
                    if (obj != null && obj instanceof Hashtable)
                    {
                        Gson json = new Gson();
                        list.add(json.fromJson(json.toJson(obj),
                                ProductListObject.class));
                    }
                }
            }
        }
        return list;
    }

    public final void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public final void setCategory(String category)
    {
        this.category = category;
    }
    
    @Override
    protected Object buildParams()
    {
        return PostDataGenerator.buildSearchParams(keyword, brand, category,
            location, categoryId, pageSize);
    }
}
