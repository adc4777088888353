/*
 * Fetches booking information for the choices in a ServiceOrderPassModel and maps the response's
 * object entry into a ServiceOrderGetObject. Unlike the confirm task, it sends no coupon or score,
 * only the user, employee, service, shop, date and times.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.ServiceOrderGetObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;

/**
 * 预约信息
 * 
 */
public final class ServiceOrderGetTask extends BaseHttpTask
{
    
    private ServiceOrderPassModel orderModel;
    
    public ServiceOrderGetTask(Context context, ServiceOrderPassModel orderModel)
    {
        super(context);
        this.orderModel = orderModel;
        url = "http://service.hairsalon.example/subscribe/order";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        ServiceOrderGetObject orderGetObject = null;
        
        Object data = result.get("object");
        // Any non-null object entry, table or not, is passed to Gson. The result table itself must
        // be non-null, because get is called on it directly.
        if (data != null)
        {
            Gson gson = new GsonBuilder().serializeNulls().create();
            orderGetObject = gson.fromJson(gson.toJson(data),
                ServiceOrderGetObject.class);
        }
        
        return orderGetObject;
        
    }
    
    @Override
    protected final Object buildParams()
    {
        // A null model means no parameters are built.
        if (orderModel == null)
        {
            return null;
        }
        
        UserLoginManager manager = UserLoginManager.getInstance();
        String uid = manager.getUserId(getContext());
        // Same unpadded year-month-day join as the booking confirmation, so a month of 3 is sent
        // as "3", not "03".
        String date = orderModel.getYear() + "-" + orderModel.getMonth() + "-"
            + orderModel.getDay();
        
        return PostDataGenerator.buildBookingParams(uid, orderModel.getEid(),
            orderModel.getServiceid(), orderModel.getShopid(), date,
            orderModel.getTimes());
    }
    
}
