/*
 * Runs the hairdresser list request for ShoppingHairdresserFragment and applies its result.
 * onCreateLoader fills in the shop id from SelectionPrefs when the fragment has none. It builds a
 * HairdresserListRequest from the fragment's page, shop, selected id and service id, then clears
 * selectedId so that a chosen option applies to one request only. onLoadFinished shows the list or
 * a toast and updates the change button. It then ends loading and destroys the loader, so the next
 * initLoader call under the same id starts a new request.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;

import com.common.app.prefs.SelectionPrefs;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.SelectionTipsActivity;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.loader.HairdresserListRequest;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

final class HairdresserLoaderCallbacks implements
		LoaderCallbacks {
	private ShoppingHairdresserFragment fragment;

	HairdresserLoaderCallbacks(ShoppingHairdresserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader<List<HairdresserObject>> onCreateLoader(int id, Bundle args) {
		int type = args.getInt("type");
		
		// A stored empty string means no shop. A value that fails to parse resets shopId to -1
		// instead of failing the load.
		try {
			if (fragment.shopId == -1) {
				SelectionPrefs prefs = SelectionPrefs.getInstance();
				String shopIdString = prefs.getShopId(fragment.getActivity());
				if (!shopIdString.equals("")) {
					fragment.shopId = Integer.parseInt(shopIdString);
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
			fragment.shopId = -1;
		}
		HairdresserListRequest request = new HairdresserListRequest(
				fragment.getActivity(), fragment.getPage(), type,
				fragment.shopId, fragment.selectedId,fragment.orderModel.getServiceid());
		fragment.selectedId = -1;
		return request;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		List<HairdresserObject> list = (List<HairdresserObject>) data;
		HairdresserListRequest request = (HairdresserListRequest) loader;
		// A null status shows the generic no-data text; a status whose flag is false shows the
		// message it carries.
		if (request.getStatus() != null) {
			if (request.getStatus().isFlag()) {
				fragment.showHairdressers(list);
				fragment.setMaxPage(request.getTotalPage());
				SelectionTipsActivity.show(fragment.getActivity(),fragment.changeButton);
			} else {	
				ToastUtil.showToast(fragment.getActivity(), request.getStatus()
						.getMsg());
			}
		} else {
			ToastUtil.showToast(fragment.getActivity(),
					R.string.getdata_null_error);
		}
			// The change button's visibility follows the network state on every finish, whether
			// the load succeeded or not.
			if (AppUtil.isNetworkAvailable(fragment.getSafeContext())) {
				fragment.changeButton.setVisibility(View.VISIBLE);
			} else {
				fragment.changeButton.setVisibility(View.GONE);
			}
		fragment.finishLoading();
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
