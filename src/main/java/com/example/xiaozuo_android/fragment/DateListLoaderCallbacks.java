/*
 * Loader callbacks that fetch the service list for a DateFragment page and hand the result back to
 * it. onCreateLoader first fills owner.shopId from the stored date shop id when it is -1. It
 * returns a null loader after finishing loading when no type is selected. Otherwise it builds a
 * ServiceListTask from the selected type, current page and hairdresser id. onLoadFinished binds
 * the data and page count on a successful status or toasts the message, sets the change button's
 * visibility, then finishes loading and destroys the loader.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.common.data.prefs.DateShopStore;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.SelectionTipsActivity;
import com.example.xiaozuo_android.bean.DateListObject;
import com.example.xiaozuo_android.loader.ServiceListTask;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

final class DateListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<DateListObject>> {
	private DateFragment owner;
	
	DateListLoaderCallbacks(DateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final Loader<List<DateListObject>> onCreateLoader(int id, Bundle arguments) {
		// loader创建时 进入此处
		try {
			// Only fills shopId when none is set yet; a stored empty string leaves it at -1.
			if (owner.shopId == -1) {
				String dateshop = DateShopStore.getInstance().getDateShopId(
						owner.getActivity());
				if (!dateshop.equals("")) {
					owner.shopId = Integer.parseInt(dateshop);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A stored value that does not parse as an int, or any other exception here, resets
			// shopId to -1.
			owner.shopId = -1;
		}

		if (owner.selectedTypeId == -1) {// 类型没有获取到，不能发请求
			owner.finishLoading();
			return null;
		} 
		
		// Without a pass model no hairdresser is set, so -1 sends no eid.
		ServiceListTask loader = new ServiceListTask(owner.getSafeContext(), 
				owner.selectedTypeId, owner.getPage(), 
				owner.passModel == null ? -1 : owner.passModel.getEid());
		// The shop id is passed after construction and may be -1 when no shop is known.
		loader.setShopId(owner.shopId);
		return loader;
	}

	@Override
	public final void onLoadFinished(Loader<List<DateListObject>> loader,
			List<DateListObject> data) {
		// The cast holds because onCreateLoader here only ever returns a ServiceListTask.
		ServiceListTask request = (ServiceListTask) loader;

		// A null status shows the generic no-data toast; a false flag shows the server's message
		// instead.
		if (request.getStatus() != null) {
			if (request.getStatus().isFlag()) {
				SelectionTipsActivity.show(owner.getActivity(), owner.changeView);

				DateFragment.bindDateList(owner, data);

				owner.setMaxPage(request.getTotalPage());
			} else {
				ToastUtil.showToast(owner.getSafeContext(), request.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(owner.getSafeContext(),
					R.string.getdata_null_error);
		}

		// The change button (the tips target) shows only when the network is available and shops are selectable, whatever
		// the result was.
		if (AppUtil.isNetworkAvailable(owner.getActivity()) && owner.allowShopChange) {
			owner.changeView.setVisibility(View.VISIBLE);
		} else {
			owner.changeView.setVisibility(View.GONE);
		}
		
		owner.finishLoading();
		// Destroying the loader makes the next initLoader with this id call onCreateLoader again
		// and build a fresh task for the new page or shop.
		owner.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader<List<DateListObject>> loader) {
	}
}
