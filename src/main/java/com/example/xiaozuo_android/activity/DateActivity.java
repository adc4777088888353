/*
 * Hosts DateFragment for the date step of a service booking. start passes the booking model and an
 * entry type as extras, and onCreate reads both back to build the fragment it places into
 * date_fragment_view.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 * 日期页面
 * 
 */
public class DateActivity extends BaseActivity {

	/** 服务预约流程实体 */
	private ServiceOrderPassModel passModel;

	/**
	 * @param activity
	 * @param module
	 *            服务预约流程实体
	 * @param type
	 *            进入类型
	 */
	public static void start(Activity activity, ServiceOrderPassModel module,
			int type) {
		Intent intent = new Intent();
		intent.setClass(activity, DateActivity.class);
		intent.putExtra("module", module);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date);
		if (getIntent() != null) {
			passModel = (ServiceOrderPassModel) getIntent().getSerializableExtra(
					"module");
		}
		// A missing model shows an error toast and calls finish(), but finish() only schedules
		// closing, so onCreate continues and still builds the fragment.
		if (passModel == null) {
			ToastUtil.showToast(this, R.string.getdata_null_error);
			finish();
		}
		// type defaults to -1 when the extra or the intent is absent.
		int type = getIntent() == null ? -1 : getIntent().getIntExtra("type", -1);
		DateFragment fragment = DateFragment.newInstance(passModel, type);
		getSupportFragmentManager().beginTransaction().replace(R.id.date_fragment_view, fragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		passModel = null;
	}
}
