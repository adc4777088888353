package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.bean.UserObject;
import com.example.xiaozuo_android.loader.UserInfoRequest;

/**
 * Loader callbacks that fill the fragment's points view from a UserInfoRequest.
 */
final class UserInfoLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private MyFragment fragment;

    UserInfoLoaderCallbacks(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<UserObject> onCreateLoader(int id, Bundle args) {
        return new UserInfoRequest(fragment.getSafeContext());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        UserObject userObject = (UserObject) data;
        UserInfoRequest request = (UserInfoRequest) loader;
        // The text changes only when getStatus() is non-null with isFlag() set and data is non-null.
        if (request.getStatus() != null && request.getStatus().isFlag()) {
            // A null userObject returns early, so the destroyLoader call below is skipped on that path.
            if (userObject == null) {
                return;
            }
            // The score is appended to the label literal, so a score of 120 reads "积分:120".
            String pointString = "积分:" + userObject.getScore();
            this.fragment.pointsView.setText(pointString);
        }
        this.fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
