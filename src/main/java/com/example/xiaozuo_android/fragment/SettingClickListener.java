package com.example.xiaozuo_android.fragment;

import android.content.Intent;
import android.view.View;

import com.example.xiaozuo_android.activity.SettingActivity;

/**
 * Opens SettingActivity from the host fragment's getActivity() each time the attached view is clicked.
 */
final class SettingClickListener implements View.OnClickListener {

    private MyFragment fragment;

    SettingClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), SettingActivity.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
