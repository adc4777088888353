/*
 * Handles a tap on an address row's delete button. An address whose id is -1 is ignored. Otherwise
 * a confirmation dialog is shown, and its confirm action hands the id string to
 * DeleteConfirmListener, which starts the deletion loader. The confirm label sits on the negative
 * button and the cancel label on the positive one.
 */
package com.example.xiaozuo_android.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.AddressObject;

/** 店铺地址信息删除点击监听 */
final class AddressDeleteListener implements OnClickListener {
	/** 外部Adapter */
	final AddressAdapter owner;
	/** 配送地址信息 */
	private AddressObject address;

	AddressDeleteListener(AddressAdapter owner, AddressObject address) {
		this.owner = owner;
		this.address = address;
	}

	/** 弹出提示框提示是否删除 删除地址信息 */
	@Override
	public void onClick(View arg0) {
		String addressId = null;
		addressId = address.getId() == -1 ? null : (address.getId() + "");
		if (addressId != null) {// 弹出提示框再次确认是否删除
			new AlertDialog.Builder(owner.getContext())
					.setTitle(R.string.prompt)
					.setMessage(R.string.address_delete_dialog)
					.setNegativeButton(R.string.dialog_confirm,
							new DeleteConfirmListener(this, addressId))
					.setPositiveButton(R.string.dialog_cancel,
							new DeleteCancelListener(this)).show();
		}
	}
}
