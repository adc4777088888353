/*
 * Searches products by class, brand and keyword, one page at a time, and turns each item of the
 * response's list into a ProductListObject. Subclasses reuse the final parseResponse and override
 * url and buildParams. parseResponse passes the response to PagedHttpTask's own handling before
 * mapping the items.
 */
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
    /**
     * rootClassId and brandId can be set through setters before the task runs. clazzId and keyword
     * have no setter here, so they are always passed as null.
     */
    private String rootClassId = null;
    private String clazzId = null;
    private String brandId = null;
    private String keyword = null;
    private int page;
    private int pageSize = 20;
    
    /**
     * This constructor sets no url and leaves page at 0, so a subclass must assign url itself, as
     * ProductCollectListTask does.
     */
    public ProductListTask(Context context)
    {
        super(context);
    }
    
    public ProductListTask(Context context, int page)
    {
        super(context);
        url = "http://service.hairsalon.example/seal/product/list";
        this.page = page;
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        super.parseResponse(result);
        // The list starts empty and is always returned, never null. A missing object or list, or
        // items that are not tables, just leave it shorter. For example, a list of three entries
        // where one is null gives two products.
        List<ProductListObject> list = new ArrayList<ProductListObject>();
        
        Object data = result.get("object");
        if (data != null && data instanceof Hashtable)
        {
            Object listObject = ((Hashtable) data).get("list");
            if (listObject != null && listObject instanceof List)
            {
                List products = (List) listObject;
                for (Object obj : products)
                {
                    if (obj != null && obj instanceof Hashtable)
                    {
                        // Each item goes through its own Gson JSON round trip, so one table entry
                        // becomes one ProductListObject.
                        Gson gson = new Gson();
                        list.add(gson.fromJson(gson.toJson(obj),
                                ProductListObject.class));
                    }
                }
            }
        }
        return list;
    }

    public final void setRootClassId(String rootClassId)
    {
        this.rootClassId = rootClassId;
    }

    public final void setBrandId(String brandId)
    {
        this.brandId = brandId;
    }
    
    @Override
    protected Object buildParams()
    {
        return PostDataGenerator.buildSearchParams(rootClassId, clazzId, brandId,
            keyword, page, pageSize);
    }
}
