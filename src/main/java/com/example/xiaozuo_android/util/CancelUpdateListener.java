package com.example.xiaozuo_android.util;

import android.content.DialogInterface;

import com.example.xiaozuo_android.bean.AppUpdateInfo;

/**
 * Negative button of the update dialog. It dismisses the dialog and, when forceflag is 1, finishes
 * every activity on ActivityStack so the app cannot go on without updating.
 */
final class CancelUpdateListener implements DialogInterface.OnClickListener {
  private AppUpdateInfo appUpdateInfo;

  CancelUpdateListener(UpdateCheckCallbacks callbacks, AppUpdateInfo appUpdateInfo) {
    this.appUpdateInfo = appUpdateInfo;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    // 强制更新，取消后结束应用
    if (this.appUpdateInfo.getForceflag() == 1) {
      HeaderBarUtil.finishAllActivities();
    }
  }
}
