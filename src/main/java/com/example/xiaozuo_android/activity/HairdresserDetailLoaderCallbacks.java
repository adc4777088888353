/*
 * Loads one hairdresser's details by employee id and fills the detail screen with them.
 * onCreateLoader builds a GetHairdresserTask. On a successful status with a non-null result,
 * onLoadFinished stores the result on the activity, writes the name, job title, score and counts,
 * sets the collected, praised and booked flags and refreshes their views, loads the head picture,
 * and builds a four-page adapter. A failed status shows the server message and a missing status
 * shows a generic error; the loader is destroyed on every path.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.adapter.HairdresserPagerAdapter;
import com.example.xiaozuo_android.loader.GetHairdresserTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

final class HairdresserDetailLoaderCallbacks  implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	private HairdresserDetailActivity activity;

	HairdresserDetailLoaderCallbacks(HairdresserDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final Loader<HairdresserObject> onCreateLoader(
			int id, Bundle bundle) {
		Loader<HairdresserObject> task = null;

		// With no employee id (-1), the loading dialog is dismissed and null is returned instead
		// of a task.
		if(activity.employeeId == -1 ){
			LoadingDialogUtil.dismissLoading();
		}else{
			task = new GetHairdresserTask(activity, activity.employeeId);
		}
		
		return task;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		HairdresserObject result = (HairdresserObject) data;
		LoadingDialogUtil.dismissLoading();
		GetHairdresserTask task = (GetHairdresserTask) loader;
		String text;
		if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				if (result != null) {
					
					// A null employee inside the result is tolerated throughout: each
					// employee-derived value falls back to an empty string or zero.
					activity.hairdresser = result;
					//加载数据
					//昵称
					text = (result.getEmployee() == null ? "" : result.getEmployee().getNickname())
							+" "+(result.getEmployee() == null ? "" : result.getEmployee().getShopname());
					activity.nicknameText.setText(text);
					//职务等级
					
					switch (result.getTypeid()) {
					// Type ids 1 and 2 map to the two ranked titles; any other id, including 0,
					// shows the plain title.
					case 1:
						text = "高级发型师";
						break;
					case 2:
						text = "中级发型师";
						break;
					default:
						text = "发型师";
						break;
					}
					activity.jobText.setText(text);
					//评分
					activity.scoreText.setText("");
					// The score is formatted into the resource string and then found in it, so
					// only its digits are enlarged; e.g. score 4.5 gives "4.5", whose index and
					// length 3 mark the span scaled by 1.4.
					float score = result.getEmployee() == null ? 0 :result.getEmployee().getScore();
					text = activity.getResources().getString(R.string.h_detail_score, ""+score);
					int index = text.indexOf(""+score);
					int end = index+(""+score).length();
					SpannableString spanStr = new SpannableString(text);
					spanStr.setSpan(new RelativeSizeSpan(1.4f), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The text was cleared above, so this append leaves only the styled string.
					activity.scoreText.append(spanStr);
					//收藏
					int collectionNum = result.getEmployee() == null ? 0 : result.getEmployee().getCollection();
					text = activity.getResources().getString(R.string.h_detail_collection, ""+collectionNum);
					activity.collectionCountText.setText(text);
					//定过的人数
					int subNum = result.getEmployee() == null ? 0 : result.getEmployee().getSubscribe();
					text = activity.getResources().getString(R.string.h_detail_date, ""+subNum);
					activity.dateCountText.setText(text);
					//是否收藏
					activity.collected= (result.getIsCollection() ==1);
					//是否点赞
					activity.praised= (result.getIsPraise() ==1);
					//是否定过
					activity.dated= (result.getIsSubscribe() ==1);
					// Each of the three flags is true only when its server field equals 1; the
					// update calls redraw the matching controls from those flags.
					activity.updateCollectionState();
					activity.updatePraiseState();
					activity.updateDateState();
					//头像
					text = (result.getEmployee() == null || result.getEmployee().getHeadpic() == null) ? "" : (result.getEmployee().getHeadpic());
					// An empty path, from a null employee or a null head picture, skips the image
					// request and leaves the current icon.
					if(!"".equals(text)){
						MyApplication.getImageLoader().displayImage(text, activity.iconImage);
					}

					//初始化View Pager的数据
					List<Bundle> pagerData = new ArrayList<Bundle>();
					Bundle pagerItem;
					// Four pages are always built, each carrying the employee id. Page 0 adds the
					// honor text and a null banner, page 1 adds the feature text, and pages 2 and
					// 3 carry only the id.
					for (int i = 0; i < 4; i++) {
						pagerItem = new Bundle();
						pagerItem.putInt("id", activity.employeeId);
						
						switch (i) {
						case 0:
							pagerItem.putString("honor", (result.getEmployee() == null ? "" : result.getEmployee().getHonor()));
							pagerItem.putSerializable("banner", null);
							break;
						case 1:
							pagerItem.putString("feature", (result.getEmployee() == null ? "" : result.getEmployee().getFeature()));
							break;

						default:
							break;
						}
						pagerData.add(pagerItem);
					}

					// A new adapter replaces any earlier one each time details load, so the pages
					// reflect this result.
					activity.pagerAdapter = new HairdresserPagerAdapter(
							activity.getSupportFragmentManager(), pagerData);
					activity.viewPager.setAdapter(activity.pagerAdapter);
				}
			} else {
				ToastUtil.showToast(activity, task.getStatus().getMsg());
			}
		}else{
			ToastUtil.showToast(activity,
					R.string.getdata_null_error);
		}
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
