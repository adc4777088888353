/*
 * Runs the app version check for HeaderBarUtil. onCreateLoader may show the loading dialog and
 * returns an AppUpdateRequest; onLoadFinished compares the server version with the installed
 * versionCode. A newer version with a file URL shows a non-cancelable dialog whose buttons are
 * InstallUpdateListener and CancelUpdateListener, and downloaded tells the install listener
 * whether the APK is already on disk. Afterward the loading dialog is dismissed and the loader
 * destroyed, so the next check runs a fresh request.
 */
package com.example.xiaozuo_android.util;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.AppUpdateInfo;
import com.example.xiaozuo_android.loader.AppUpdateRequest;

import java.io.File;

final class UpdateCheckCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
  final HeaderBarUtil headerBar;
  /**
   * True only when the expected APK file existed at check time.
   */
  boolean downloaded;

  UpdateCheckCallbacks(HeaderBarUtil headerBar) {
	  this.headerBar = headerBar;
	  downloaded = false;
  }

  @Override
  public final android.support.v4.content.Loader<AppUpdateInfo> onCreateLoader(int id, Bundle bundle) {
    if(headerBar.updateOptions != null &&  headerBar.updateOptions.showLoading){
    	LoadingDialogUtil.showLoading(headerBar.activity);
    }
    return new AppUpdateRequest(headerBar.activity);
  }

  @Override
  public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
    AppUpdateInfo appUpdateInfo = (AppUpdateInfo) data;
    // Skipped entirely if checkAppVersion never stored the activity and loader manager.
    if (headerBar.activity != null && headerBar.loaderManager != null) {
      try {
        AppUpdateRequest updateRequest = (AppUpdateRequest) loader;
        if (updateRequest.getStatus() != null) {
          // All of these must hold: success flag, non-empty version, version above the installed
          // code, and non-empty URL. For example, server "12" against installed 11 shows the
          // dialog, while "11" does not.
          if (updateRequest.getStatus().isFlag() && appUpdateInfo != null
              && !TextUtils.isEmpty(appUpdateInfo.getAndroidversion())
              && Integer.parseInt(appUpdateInfo.getAndroidversion()) > AppUtil.getVersionCode(headerBar.activity)
              && !TextUtils.isEmpty(appUpdateInfo.getFileurl())) {
            String buttonText;
            // The same path InstallUpdateListener downloads to, under external storage.
            File localFile = new File(Environment.getExternalStorageDirectory(), HeaderBarUtil.buildSavePath(appUpdateInfo.getFileurl()));
            if (localFile.exists()) {
              downloaded = true;
              buttonText = "安装";
            } else {
              buttonText = "下载";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(headerBar.activity);
            builder.setTitle("版本更新");
            builder.setMessage(appUpdateInfo.getDetail());
            builder.setPositiveButton(buttonText, new InstallUpdateListener(this, localFile, appUpdateInfo)).setNegativeButton("取消", new CancelUpdateListener(this, appUpdateInfo));
            // The back key cannot dismiss the dialog, so one of the two buttons decides.
            builder.setCancelable(false);
            builder.show();
          } else if (headerBar.updateOptions != null && headerBar.updateOptions.alwaysNotify) {
            Toast.makeText(headerBar.activity, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
          }
        } else if (headerBar.updateOptions != null && headerBar.updateOptions.alwaysNotify) {
          // A null status means no usable response. The error toast appears only with
          // alwaysNotify.
          ToastUtil.showToast(headerBar.activity, R.string.getdata_null_error);
        }
        if (headerBar.updateOptions != null && headerBar.updateOptions.showLoading) {
          LoadingDialogUtil.dismissLoading();
        }
        // Destroying the loader means the next initLoader with this id builds a new
        // AppUpdateRequest instead of handing back this result. An exception earlier in the try
        // block, such as parseInt on a non-numeric version, skips both this step and the dismissal
        // above.
        headerBar.loaderManager.destroyLoader(loader.getId());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void onLoaderReset(android.support.v4.content.Loader loader) {
  }
}
