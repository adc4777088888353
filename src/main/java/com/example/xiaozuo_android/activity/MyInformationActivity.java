/*
 * Shows the message list by placing a MyInformationFragment in the layout's container.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.fragment.MyInformationFragment;

/**
 * 我的消息
 */
public class MyInformationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_information_list);
		// replace removes whatever the container already holds, so a recreated activity ends up
		// with only the new fragment there.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.my_information_fragment, new MyInformationFragment())
				.commit();
	}

}
