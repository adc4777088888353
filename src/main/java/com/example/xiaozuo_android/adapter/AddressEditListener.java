/*
 * Opens AddressDetailActivity to edit one address: the address goes into a Bundle under
 * "modifyAddreeObj", that Bundle goes into the Intent under "modifyBundle", and the activity is
 * started for result with request code 3.
 */
package com.example.xiaozuo_android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.xiaozuo_android.activity.AddressDetailActivity;
import com.example.xiaozuo_android.bean.AddressObject;

/** 店铺地址信息修改编辑点击监听 */
final class AddressEditListener implements OnClickListener {
	/** 外部Adapter */
	private AddressAdapter owner;
	/** 配送地址信息 */
	private AddressObject address;

	AddressEditListener(AddressAdapter owner, AddressObject address) {
		this.owner = owner;
		this.address = address;
	}

	/** 地址编辑 */
	@Override
	public void onClick(View arg0) {
		Intent in = new Intent();// 启动添加/修改配送地址信息界面
		Bundle modifyBundle = new Bundle();// 存储修改收货地址bundle
		modifyBundle.putSerializable("modifyAddreeObj", address);// 修改地址
		in.putExtra("modifyBundle", modifyBundle);
		// The adapter's context must be an Activity, since it is cast to one to call
		// startActivityForResult.
		in.setClass(owner.getContext(), AddressDetailActivity.class);
		((Activity) owner.getContext()).startActivityForResult(in, 3);// 跳转地址添加/修改
	}

}
