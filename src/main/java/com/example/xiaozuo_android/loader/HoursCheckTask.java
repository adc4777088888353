/*
 * Checks the bookable times for an employee, service and shop on a given date. buildParams sends
 * those four values. parseResponse maps the whole response table, not just its object entry, into
 * a HoursObject.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.HoursObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;

/**
 * 预约日期校验
 * 
 * 
 */
public final class HoursCheckTask extends BaseHttpTask
{
    private int employeeId = -1;
    private int serviceId = -1;
    private int shopId = -1;
    private String date = null;
    
    public HoursCheckTask(Context context, int employeeId, String date,
        int serviceId, int shopId)
    {
        super(context);
        this.date = date;
        this.employeeId = employeeId;
        this.serviceId = serviceId;
        this.shopId = shopId;
        url = "http://service.hairsalon.example/subscribe/date/check";
    }
    
    /**
     * Converts the raw table by writing it to JSON with Gson and reading it back as a HoursObject.
     * A null table returns null. Any exception during conversion is printed and also returns null
     * instead of being thrown.
     */
    private static HoursObject parseHours(Hashtable<Object, Object> result)
    {
        HoursObject hours = null;
        
        if (result != null)
        {
            try
            {
                Gson gson = new GsonBuilder().serializeNulls().create();
                hours = gson.fromJson(gson.toJson(result), HoursObject.class);
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return hours;
        
    }
    
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        return parseHours(result);
    }
    
    @Override
    protected final Object buildParams()
    {
        // shopId is not checked, so a shop id of -1 is still sent. A missing employee, service or
        // date stops the parameters from being built.
        if (employeeId == -1 || date == null || serviceId == -1)
        {
            return null;
        }
        
        return PostDataGenerator.buildDateServiceParams(date, employeeId,
            serviceId, shopId);
        
    }
}
