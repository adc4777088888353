/*
 * Sends a profile update for UserInforActivity in one of two modes. With a "picinfo" string in the
 * bundle it builds a picture update (mode 1). Otherwise it reads the nickname, qq, weixin, email
 * and description fields and builds a text update (mode 2). UploadAvatarTask supplies the bundle,
 * and UserInfoSaveClickListener passes none. The result shows a fixed success message or the
 * server message, dismisses the dialog and destroys the loader.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.UserUpdateRequest;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class UserInfoLoaderCallbacks
    implements android.support.v4.app.LoaderManager.LoaderCallbacks
{

    private UserInforActivity activity;
    /**
     * Stays -1 until a loader is created, then holds the update type given to the request: 1 for a
     * picture, 2 for the text fields.
     */
    private int mode;

    UserInfoLoaderCallbacks(UserInforActivity activity)
    {
        this.activity = activity;
        mode = -1;
    }

    @Override
    public final android.support.v4.content.Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle bundle)
    {
        String picinfo;
        if (bundle != null)
        {
            picinfo = bundle.getString("picinfo");
        } else
        {
            picinfo = null;
        }
        UserUpdateRequest request;
        // A bundle without the key counts the same as no bundle and sends the text fields.
        if (picinfo == null)
        {
            String nickname = activity.nicknameEdit.getText().toString();
            String qq = activity.qqEdit.getText().toString();
            String weixin = activity.weixinEdit.getText().toString();
            String email = activity.emailEdit.getText().toString();
            String desc = activity.descEdit.getText().toString();
            mode = 2;
            request = new UserUpdateRequest(activity, qq, weixin, email, desc, nickname);
            request.setUpdateType(mode);
        } else
        {
            mode = 1;
            request = new UserUpdateRequest(activity, picinfo);
            request.setUpdateType(mode);
        }
        return request;
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data)
    {
        UserUpdateRequest request = (UserUpdateRequest)loader;
        if (request.getStatus() != null)
        {
            if (request.getStatus().isFlag())
            {
                ToastUtil.showToast(activity, "\u64cd\u4f5c\u6210\u529f");
            } else
            {
                ToastUtil.showToast(activity, request.getStatus().getMsg());
            }
        } else
        {
            ToastUtil.showToast(activity, R.string.getdata_null_error);
        }
        LoadingDialogUtil.dismissLoading();
        // Destroying the loader lets the next save or avatar upload create a new request under the
        // same id.
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader)
    {
    }
}
