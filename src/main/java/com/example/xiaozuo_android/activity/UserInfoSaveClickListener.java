/*
 * On click, starts the text-field profile update if the network check passes. It shows the loading
 * dialog and starts the update loader with no bundle, which makes UserInfoLoaderCallbacks send the
 * edit fields rather than a picture.
 */
package com.example.xiaozuo_android.activity;

import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;

final class UserInfoSaveClickListener
    implements android.view.View.OnClickListener
{

    private UserInforActivity activity;

    UserInfoSaveClickListener(UserInforActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (!AppUtil.checkNetwork(activity))
        {
            return;
        } else
        {
            LoadingDialogUtil.showLoading(activity);
            // The null bundle is what selects the text update in UserInfoLoaderCallbacks.
            activity.getSupportLoaderManager().initLoader(R.id.loader_id_update_userinfo, null, new UserInfoLoaderCallbacks(activity));
            return;
        }
    }
}
