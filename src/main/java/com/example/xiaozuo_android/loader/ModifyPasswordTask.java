/*
 * Changes the logged-in user's password. When the base task's status reports success, the new
 * password is stored through UserLoginManager. The raw response table is returned to the caller
 * either way.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.Hashtable;

/**
 * 修改密码
 * 
 */
public final class ModifyPasswordTask extends BaseHttpTask
{
    private String oldPassword;
    
    private String newPassword;
    
    public ModifyPasswordTask(Context context, String oldPassword,
        String newPassword)
    {
        super(context);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        url = "http://service.hairsalon.example/user/modify/password";
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected final Object parseResponse(Hashtable result)
    {
        // On a failed status the stored password is left as it was.
        if (getStatus().isFlag())
        {
            UserLoginManager.getInstance().savePassword(getContext(), newPassword);
        }
        
        return result;
    }
    
    @Override
    protected final Object buildParams()
    {
        String userId = UserLoginManager.getInstance().getUserId(getContext());
        
        // An empty user id, or a null old or new password, stops the parameters from being built.
        if ("".equals(userId) || oldPassword == null || newPassword == null)
        {
            return null;
        }
        
        return PostDataGenerator.buildChangePasswordParams(userId, oldPassword,
            newPassword);
    }
    
}
