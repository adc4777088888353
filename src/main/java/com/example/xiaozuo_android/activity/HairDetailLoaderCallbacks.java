/*
 * Loads a hairstyle's detail for RecommendedHairDetailActivity and fills that activity's views.
 * onCreateLoader shows a loading dialog and creates a HairsDetailTask for the activity's hairsId.
 * onLoadFinished stores the result in activity.detail, sizes and loads the main picture, and fills
 * the stylist, service and price texts. It then binds the related hairs list to a
 * HairsOpusAdapter. Every path through onLoadFinished dismisses the dialog and destroys the
 * loader, so a later initLoader with the same id runs a fresh request.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.HairsOpusAdapter;
import com.example.xiaozuo_android.bean.HairsDetailObject;
import com.example.xiaozuo_android.loader.HairsDetailTask;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取发型详情的侦听器<br>
 */
final class HairDetailLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {

	/**
	 * The activity's package-visible fields are read and written directly through this reference.
	 */
	private RecommendedHairDetailActivity activity;

	HairDetailLoaderCallbacks(RecommendedHairDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 进行数据的获取
	 * 
	 */
	@Override
	public final android.support.v4.content.Loader<HairsDetailObject> onCreateLoader(int id, Bundle bundle) {
		LoadingDialogUtil.showLoading(activity);
		// The task fetches by the activity's hairsId, so hairsId must be set before the loader is
		// started.
		return new HairsDetailTask(activity, activity.hairsId);
	}

	/**
	 * 数据获取成功，需要进行的处理，包括页面UI更新以及接口的重制
	 * 
	 */
	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		// There are three outcomes. A null status shows a generic toast. A false flag shows the
		// server message. A true flag with null detail returns early, after the same dismiss and
		// final call as below.
		HairsDetailObject detail = (HairsDetailObject) data;
		HairsDetailTask task = (HairsDetailTask) loader;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				if (detail == null) {// 获取数据失败，不予处理
					LoadingDialogUtil.dismissLoading();
					activity.getSupportLoaderManager().destroyLoader(loader.getId());
					return;
				}
				activity.detail = detail;
				// The picture is made as tall as the display is wide, because width * 450 / 450
				// equals width; a display 1080 px wide gives a picture 1080 px tall.
				int width = AppUtil.getDisplay(activity).getWidth();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.hairsPic
						.getLayoutParams();
				params.height = width * 450 / 450;
				activity.hairsPic.setLayoutParams(params);
				MyApplication.getImageLoader().displayImage(
						activity.detail.getHaris().getListpic(), activity.hairsPic);
				if (activity.detail.getEmployee() != null) {
					MyApplication.getImageLoader().displayImage(
							activity.detail.getEmployee().getHeadpic(),
							activity.employeeIcon);
					// 职位设置
					String jobStr = activity.detail.getEmployee().getGrade();
					// Grade, shop name and nickname are trimmed, and a null grade or shop name
					// shows as empty text.
					activity.jobText.setText(jobStr == null ? "" : jobStr.trim());
					// 门店名称设置
					String shopNameStr = activity.detail.getEmployee().getShopname();
					activity.shopText.setText(shopNameStr == null ? ""
							: shopNameStr.trim());
					// 昵称
					String nicknameStr = activity.detail.getEmployee().getNickname();
					// The suffix comes from the hairstyle's ext_typeid: 1 appends "(高级)" and 2
					// appends "(中级)", while any other value leaves the nickname unchanged.
					switch (activity.detail.getHaris().getExt_typeid()) {
					case 1:
						nicknameStr += "(高级)";
						break;
					case 2:
						nicknameStr += "(中级)";
						break;
					}
					activity.nicknameText.setText(nicknameStr == null ? ""
							: nicknameStr.trim());
				}
				// The service name and price are filled only when services are present, and the
				// price goes through a formatted string resource.
				if (activity.detail.getServices() != null) {
					activity.serviceNameText.setText(activity.detail.getServices()
							.getShortname());
					String servicePrice = activity.getResources().getString(
							R.string.hairs_detail_service_price,
							activity.detail.getServices().getOnlineprice());
					activity.servicePriceText.setText(servicePrice);
				}
				// 数据源
				List hairs = new ArrayList();
				if (activity.detail.getHairslist() != null) {
					hairs = activity.detail.getHairslist();
				}
				activity.hairsAdapter = new HairsOpusAdapter(activity,
						hairs);
				// The activity is registered as the adapter's listener before the adapter is
				// attached to the list.
				activity.hairsAdapter.setListener(activity);
				activity.hairsList.setAdapter(activity.hairsAdapter);
			} else {
				ToastUtil.showToast(activity, task.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		LoadingDialogUtil.dismissLoading();
		// Destroying the loader keeps the LoaderManager from delivering this result again and lets
		// the next initLoader start over.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(android.support.v4.content.Loader loader) {
	}
}
