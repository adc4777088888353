/*
 * Loads one page of the user's coupons, filtered by a coupon status. The constructor fixes the
 * status, the page and the endpoint. buildParams sends them with the user id and a page size of
 * 20. parseResponse first passes the response to PagedHttpTask's own handling, then maps the
 * object table into a CouponListObject.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.CouponListObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.List;

/**
 * 用户优惠券列表
 *
 */
public final class CouponListTask extends PagedHttpTask
{
    /**
     * -1 marks a value that was not given. buildParams returns null while either pageIndex or
     * couponStatus still holds it.
     */
    private int pageIndex = -1;
    private int pageSize = 20;
    private int couponStatus = -1;

    public CouponListTask(Context context, int couponStatus,int couponPage)
    {
        super(context);
        this.couponStatus = couponStatus;
        this.pageIndex = couponPage;
        url = "http://service.hairsalon.example/coupon/my";
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        super.parseResponse(result);
        CouponListObject couponListObject = null;

        Object data = result.get("object");
        // Only an object table that holds a list entry is converted. The whole table, not just the
        // list, is written to JSON by Gson and read back as CouponListObject, so sibling keys of
        // the list are mapped too where the bean declares them. Any other shape returns null.
        if (data != null && data instanceof Hashtable)
        {
            Hashtable object = (Hashtable) data;
            Object list = object.get("list");
            if (list != null && list instanceof List)
            {
                Gson gson = new Gson();
                couponListObject = gson.fromJson(gson.toJson(data), CouponListObject.class);
            }
        }

        return couponListObject;
    }

    @Override
    protected final Object buildParams()
    {
        if (couponStatus == -1 || pageIndex == -1)
        {
            return null;
        }

        String uid = UserLoginManager.getInstance().getUserId(getContext());
        return PostDataGenerator.buildFlagPageParams(uid, couponStatus,
                pageIndex, pageSize);
    }

}
