/*
 * Logs the user in with a user name and password. On a successful response it stores the returned
 * profile through UserLoginManager. Profile fields are saved only when the base task's status says
 * the call succeeded and the object table carries a usable id. parseResponse always returns null,
 * so callers learn the outcome from getStatus() or from the stored login, not from the result.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 用户登录
 *  
 */
public final class LoginTask extends BaseHttpTask
{
    
    /**
     * The name and password are kept so buildParams can send them and parseResponse can save them
     * with the returned user id after success.
     */
    private String userName;
    
    private String password;
    
    public LoginTask(Context context, String userName, String password)
    {
        super(context);
        this.userName = userName;
        this.password = password;
        url = "http://service.hairsalon.example/user/login";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        if (null != result)
        {
            Object data = result.get("object");
            
            // The instanceof Hashtable test alone already excludes null and strings, so an object
            // entry of any other type saves nothing.
            if (data != null && !(data instanceof String) && data instanceof Hashtable)
            {
                Hashtable info = (Hashtable)data;
                
                // The status comes from the base task and is checked for null before isFlag(). A
                // response without a status therefore saves nothing.
                if (getStatus() != null && getStatus().isFlag() && null != info)
                {
                    String userId = null;
                    Object userIdObject = info.get("id");
                    
                    // The id may arrive as a number or as a string. An Integer 42 becomes "42" and
                    // a String is taken as it is. Any other type leaves userId null, and nothing
                    // is saved.
                    if (userIdObject instanceof Integer)
                    {
                        userId = "" + userIdObject;
                    }
                    else if (userIdObject instanceof String)
                    {
                        userId = (String)userIdObject;
                    }
                    
                    // An empty id string is treated the same as a missing one.
                    if (null != userId && !"".equals(userId))
                    {
                    	
                        // String.valueOf turns a missing entry into the text "null", which is then
                        // replaced by an empty string. The same pattern follows for each profile
                        // field below. A real value spelled "null" is cleared as well.
                        String nickname = String.valueOf(info.get("nickname"));
                        
                        if (nickname.equals("null"))
                        {
                        	 nickname = "";
                        }
                        String headpicUrl = String.valueOf(info.get("ext_headpic"));
                        
                        if (headpicUrl.equals("null"))
                        {
                        	headpicUrl = "";
                        }
                        
                        String qq = String.valueOf(info.get("qq"));
                        
                        if (qq.equals("null"))
                        {
                        	qq = "";
                        }
                        
                        
                        String wechat = String.valueOf(info.get("wechat"));
                        
                        if (wechat.equals("null"))
                        {
                        	wechat = "";
                        }
                        
                        
                        String email = String.valueOf(info.get("email"));
                        
                        if (email.equals("null"))
                        {
                        	email = "";
                        }
                        
                        String detail = String.valueOf(info.get("detail"));
                        
                        if (detail.equals("null"))
                        {
                        	detail = "";
                        }
                        
                        // The password saved is the one the user typed, not a value from the
                        // response. Login data, head picture and contact details are stored by
                        // three separate calls.
                        UserLoginManager.getInstance().saveLogin(getContext(), userName, userId, password, nickname);
                        UserLoginManager.getInstance().saveHeadPic(getContext(), headpicUrl);
                        UserLoginManager.getInstance().saveContactInfo(getContext(), qq, wechat, email, detail);
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * 获取用户信息
     */
    @Override
    public final Object loadInBackground()
    {
        return super.loadInBackground();
    }
    
    @Override
    protected final Object buildParams()
    {
        // Parameters are skipped only when both the name and the password are null. If just one is
        // null, it is still passed to buildLoginParams.
        if (userName == null && password == null)
        {
        	return null;
        }
        else
        {
        	return PostDataGenerator.buildLoginParams(userName, password);
        }
    }
}
