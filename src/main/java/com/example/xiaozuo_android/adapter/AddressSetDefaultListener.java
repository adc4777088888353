/*
 * Handles a tap on an address row's set-default button. An address id of -1 is ignored; otherwise
 * the loading dialog is shown and the set-default loader is started with
 * AddressSetDefaultLoaderCallbacks, which dismisses the dialog or refreshes when the request
 * finishes.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.util.LoadingDialogUtil;

/** 设置默认点击事件监听 */
final class AddressSetDefaultListener implements OnClickListener {
	/** 外部类 */
	private AddressAdapter owner;
	/** 当前地址信息 */
	private AddressObject address;

	AddressSetDefaultListener(AddressAdapter owner, AddressObject address) {
		this.owner = owner;
		this.address = address;
	}

	/** 设置为默认地址 */
	@Override
	public void onClick(View arg0) {
		String addressId = null;
		addressId = address.getId() == -1 ? null : (address.getId() + "");
		if (addressId != null) {
			LoadingDialogUtil.showLoading(owner.getContext());
			AddressAdapter.getLoaderManager(owner).initLoader(
					R.id.loader_id_address_set_default, null,
					new AddressSetDefaultLoaderCallbacks(owner, addressId));
		}
	}
}
