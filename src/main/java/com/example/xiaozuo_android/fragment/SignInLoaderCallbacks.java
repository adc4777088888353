/*
 * Runs the sign-in request for ShoppingIndexFragment. Creating the loader shows the loading
 * dialog. When the request finishes, a success opens an alert with a confirm button, and a failure
 * shows the status message or the generic no-data text. In every case the loading dialog is then
 * dismissed and the loader destroyed, so the next tap signs in again.
 */
package com.example.xiaozuo_android.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.loader.SignRequest;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.Hashtable;

final class SignInLoaderCallbacks implements
		LoaderCallbacks {

	private ShoppingIndexFragment fragment;

	SignInLoaderCallbacks(ShoppingIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args) {
		// The loading dialog opens here rather than in the caller, and only onLoadFinished closes
		// it.
		LoadingDialogUtil.showLoading(fragment.getSafeContext());
		return new SignRequest(fragment.getSafeContext());
	}

	@Override
	public void onLoadFinished(
			Loader loader,
			 Object data) {
		SignRequest request = (SignRequest) loader;
		if (request.getStatus() != null) {
			if (request.getStatus().isFlag()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						fragment.getSafeContext());
				builder.setTitle(R.string.index_signin_title);
				builder.setMessage(R.string.index_signin_success);
				// The listener does nothing itself; tapping the button still closes the alert.
				builder.setPositiveButton(R.string.Ensure, new EmptyDialogClickListener(this));
				builder.show();
			} else {
				ToastUtil.showToast(fragment.getSafeContext(), request
						.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(fragment.getSafeContext(),
					R.string.getdata_null_error);
		}
		LoadingDialogUtil.dismissLoading();
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
