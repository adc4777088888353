package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.y;
import android.support.v4.content.d;

import com.example.xiaozuo_android.bean.UserObject;
import com.example.xiaozuo_android.loader.UserInfoRequest;

/**
 * Loader callbacks that fill the fragment's points view from a UserInfoRequest.
 */
final class UserInfoLoaderCallbacks implements y {

    private MyFragment fragment;

    UserInfoLoaderCallbacks(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final d<UserObject> a(Bundle args) {
        return new UserInfoRequest(fragment.getSafeContext());
    }

    @Override
    public final void a(d loader, Object data) {
        UserObject userObject = (UserObject) data;
        UserInfoRequest request = (UserInfoRequest) loader;
        // The text changes only when m() is non-null with isFlag() set and data is non-null.
        if (request.m() != null && request.m().isFlag()) {
            // A null userObject returns early, so the k() call below is skipped on that path.
            if (userObject == null) {
                return;
            }
            // The score is appended to the label literal, so a score of 120 reads "积分:120".
            String pointString = "积分:" + userObject.getScore();
            this.fragment.pointsView.setText(pointString);
        }
        this.fragment.k().a(loader.e());
    }
}
