/*
 * Reacts to the system download-complete broadcast. For a successful download whose URL
 * DownloadsControlService still lists, it turns the stored local URI into a file path and passes
 * an existing file to HttpClientRequest.installApk. It then drops the task from the service's
 * list, which stops the service once the list empties.
 */
package com.example.xiaozuo_android.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.example.xiaozuo_android.request.HttpClientRequest;

import java.io.File;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri fileUri = null;
        if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
            // A missing id extra yields -1, which is treated as no download and ends handling.
            long downloadId = intent.getLongExtra("extra_download_id", -1L);
            if (downloadId != -1L) {
                DownloadManagerHelper.getInstance();
                Cursor cursor = DownloadManagerHelper.query(context, downloadId);
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the successful status leads to an install attempt; any other status
                    // falls through to removal of the task below.
                    switch (cursor.getInt(cursor.getColumnIndex("status"))) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // only downloads started by this app are handled
                            if (!DownloadsControlService.isDownloading(cursor.getString(cursor.getColumnIndex("uri")))) {
                                return;
                            }
                            String localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
                            if (!TextUtils.isEmpty(localUri)) {
                                Uri parsedUri = Uri.parse(localUri);
                                String filePath;
                                // A content URI is resolved through the content resolver's _data
                                // column, a file URI is used as a direct path, and any other
                                // scheme leaves the path null so no install happens.
                                if ("content".equals(parsedUri.getScheme())) {
                                    String[] projection = {"_data"};
                                    Cursor dataCursor = context.getContentResolver().query(parsedUri, projection, null, null, null);
                                    dataCursor.moveToFirst();
                                    filePath = dataCursor.getString(dataCursor.getColumnIndex(projection[0]));
                                    dataCursor.close();
                                } else if ("file".equals(parsedUri.getScheme())) {
                                    filePath = new File(parsedUri.getPath()).getAbsolutePath();
                                } else {
                                    filePath = null;
                                }
                                // The path must name a file that still exists, otherwise fileUri
                                // stays null.
                                if (!TextUtils.isEmpty(filePath)) {
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        fileUri = Uri.fromFile(file);
                                    }
                                }
                            }
                            if (fileUri != null) {
                                HttpClientRequest.installApk(context, fileUri);
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs after success or any other status, though not after the early return,
                    // so a handled download frees its entry.
                    DownloadsControlService.removeDownloadTaskById(context, downloadId);
                }
            }
        }
    }
}
