/*
 * Positive button of the update dialog. If UpdateCheckCallbacks found the APK already on external
 * storage, it passes the file's URI to HttpClientRequest.installApk. Otherwise it queues a
 * DownloadTask for the update URL through DownloadsControlService, saving to the same path the
 * check looked at, so the next check finds the finished file.
 */
package com.example.xiaozuo_android.util;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.AppUpdateInfo;
import com.example.xiaozuo_android.download.DownloadTask;
import com.example.xiaozuo_android.download.DownloadsControlService;
import com.example.xiaozuo_android.request.HttpClientRequest;

import java.io.File;

final class InstallUpdateListener implements DialogInterface.OnClickListener {
  private UpdateCheckCallbacks callbacks;
  private File apkFile;
  private AppUpdateInfo updateInfo;

  InstallUpdateListener(UpdateCheckCallbacks callbacks, File apkFile, AppUpdateInfo updateInfo) {
    this.callbacks = callbacks;
    this.apkFile = apkFile;
    this.updateInfo = updateInfo;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    // downloaded was set in onLoadFinished before this dialog was shown.
    if (this.callbacks.downloaded) {
      Uri uri = Uri.fromFile(this.apkFile);
      HttpClientRequest.installApk(callbacks.headerBar.activity, uri);
    } else {
      DownloadTask task = new DownloadTask();
      task.setDownloadUrl(this.updateInfo.getFileurl());
      task.setDownloadDesc(this.callbacks.headerBar.activity.getResources().getString(R.string.app_name));
      // Built from the same buildSavePath as the local file check, so both refer to one file.
      task.setDownloadTarget(Environment.getExternalStorageDirectory() + "/" + HeaderBarUtil.buildSavePath(this.updateInfo.getFileurl()));
      task.setRestartDownload(true);
      //判断是否强制更新
      task.setForceFlag(updateInfo.getForceflag());
      DownloadsControlService.startDownload(this.callbacks.headerBar.activity, task);
    }
  }
}
