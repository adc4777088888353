/*
 * Confirm action of the delete dialog: reaches the adapter through the delete listener's owner
 * field, shows the loading dialog and starts the delete loader with the chosen address id, leaving
 * the rest to AddressDeleteLoaderCallbacks.
 */
package com.example.xiaozuo_android.adapter;

import android.content.DialogInterface;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.LoadingDialogUtil;

// 确认
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	/** 外部类引用 */
	private AddressDeleteListener owner;
	/** 当前地址ID */
	private String addressId;

	DeleteConfirmListener(AddressDeleteListener owner, String addressId) {
		this.owner = owner;
		this.addressId = addressId;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		LoadingDialogUtil.showLoading(owner.owner.getContext());
		AddressAdapter.getLoaderManager(owner.owner).initLoader(
				R.id.loader_id_delete_address, null,
				new AddressDeleteLoaderCallbacks(owner.owner, addressId));
	}
}
