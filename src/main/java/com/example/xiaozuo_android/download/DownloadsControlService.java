/*
 * Runs downloads requested through startDownload: each intent carries a list of DownloadTask
 * objects, which onStartCommand passes to downloadApp. That method skips URLs already in the
 * static task list and targets already on disk, adds new tasks to the list, enqueues them through
 * DownloadManagerHelper and records the returned id. DownloadBroadcastReceiver later calls
 * isDownloading and removeDownloadTaskById, and the service stops itself whenever the list becomes
 * empty.
 */
package com.example.xiaozuo_android.download;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.xiaozuo_android.util.HeaderBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DownloadsControlService extends Service{
	/**
	 * Static and shared with DownloadBroadcastReceiver; null until the first onStartCommand, so
	 * every reader checks for null first.
	 */
	private static ArrayList<DownloadTask> downloadTasks;

	/**
	 * Set once in onCreate to the first service instance and never cleared; downloadApp uses it
	 * only as a Context for toasts.
	 */
	private static ServiceHolder serviceRef;

	private static int getDownloadTasksSize() {
		return downloadTasks == null ? 0 : downloadTasks.size();
	}

	/**
	 * Wraps the single task in a one-element list because onStartCommand reads the extra as a
	 * list.
	 */
	public static void startDownload(Activity activity, DownloadTask downloadTask) {
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		tasks.add(downloadTask);
		Intent intent = new Intent();
		intent.setClass(activity, DownloadsControlService.class);
		intent.putExtra("para_downloadtasks", tasks);
		activity.startService(intent);
	}
	
	public static void removeDownloadTaskById(final Context context, final long downloadId) {
		if (downloadTasks != null) {
			Log.e("DownloadService", "removeDownloadTaskById params downloadId == " + downloadId);
			DownloadTask item;
			final Iterator<DownloadTask> iterator = downloadTasks.iterator();
	        while (iterator.hasNext()) {
	            item = iterator.next();
	            if (item != null && item.getDownloadId() == downloadId) {
	            	Log.e("DownloadService", "removeDownloadTaskById item downloadId == " + item.getDownloadId());
	                // Stops at the first match, so with duplicate ids only one entry is removed.
	                removeDownloadTask(context, item);
	                break;
	            }
	        }
		}
	}
	
	private static void removeDownloadTask(final Context context, final DownloadTask task) {
		if (downloadTasks != null && task != null) {
			downloadTasks.remove(task);
			Log.e("DownloadService", "removeDownloadTask sDownloadsArrayList.size()" + downloadTasks.size());
			// Stopping the service here when the last task leaves keeps it from running with
			// nothing to track.
			if (downloadTasks == null || downloadTasks.size() == 0) {
				Intent intent = new Intent();
				intent.setClass(context, DownloadsControlService.class);
				context.stopService(intent);
			}
		}
	}
	
	private void downloadApp(final ArrayList<DownloadTask> downloadTasks) {
		boolean isDownloading = false;
		for (final DownloadTask downloadTask : downloadTasks) {
			if (downloadTask == null) {
				continue;
			}
			// Reset per task so one earlier duplicate does not mark later tasks as in progress.
			isDownloading = false;
			final String url = downloadTask.getDownloadUrl();		
			if (getDownloadTasksSize() > 0) {
	            for (final DownloadTask item : DownloadsControlService.downloadTasks) {
	            	if (item.getDownloadUrl() != null && item.getDownloadUrl().equals(url)) {
	            		isDownloading = true;
	            		if (serviceRef != null) {
	            		}
	            		Log.e("DownloadService", "isDownloading true, item.getDownloadUrl() == " + item.getDownloadUrl());
	            		break;
	            	}
	            }
			}
			// Example: a task whose URL is already listed, or whose target exists with
			// isRestartDownload false, is skipped with no enqueue and no toast.
			if (!isDownloading && !isTargetDownloaded(downloadTask)) {
				// The task is listed before enqueueing, so a failed enqueue below must remove it
				// again.
				if (DownloadsControlService.downloadTasks != null && downloadTask != null) {
					DownloadsControlService.downloadTasks.add(downloadTask);
				}
				Uri target = null;
				Log.e("DownloadService", "downloadApp downloadTask.getDownloadTarget() == " + downloadTask.getDownloadTarget());
				if (!TextUtils.isEmpty(downloadTask.getDownloadTarget())) {
					target = Uri.fromFile(new File(downloadTask.getDownloadTarget()));
				}
				DownloadManagerHelper.getInstance();
				final long downloadingId = DownloadManagerHelper.enqueue(this, downloadTask, target);
				downloadTask.setDownloadId(downloadingId);
				Log.e("DownloadService", "downloadApp downloadingId == " + downloadingId);
				// A result of -1 from enqueue is treated as failure: the task is removed, which
				// may stop the service, and with forceFlag 1 all activities are finished.
				if (downloadingId == -1L) {
					removeDownloadTask(this, downloadTask);
					if (serviceRef != null) {
						Toast.makeText(serviceRef.service.getApplicationContext(), "下载更新失败", Toast.LENGTH_SHORT).show();
						if (downloadTask.getForceFlag() == 1) {
							HeaderBarUtil.finishAllActivities();
						}
					}
					continue;
				}
				if (serviceRef != null) {
                    Toast.makeText(serviceRef.service.getApplicationContext(), "正在下载最新版本", Toast.LENGTH_SHORT).show();
			    }
			}
		}
	}
	
	private static boolean isTargetDownloaded(final DownloadTask downloadTask) {
		boolean isTargetDownloaded = false;
		if (!TextUtils.isEmpty(downloadTask.getDownloadTarget())) {
			try {
                // The target is inspected only when external storage reports mounted; otherwise,
                // or on any exception, the target counts as not downloaded.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    File targetFile = new File(downloadTask.getDownloadTarget());
                    if (targetFile.exists()) {
                        if (downloadTask.isRestartDownload()) {
                            targetFile.delete();
                        } else {
                            isTargetDownloaded = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return isTargetDownloaded;
	}
	
	/**
	 * Compares the given URL by equality against each listed task's downloadUrl; an empty URL or
	 * an absent list gives false.
	 */
	public static boolean isDownloading(final String url) {
		if (downloadTasks == null || TextUtils.isEmpty(url)) {
			return false;
		}
        for (final DownloadTask item : downloadTasks) {
        	if (item != null && !TextUtils.isEmpty(item.getDownloadUrl()) && item.getDownloadUrl().equals(url)) {
        		return true;
        	}
        }
        return false;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		if (serviceRef == null) {
			serviceRef = new ServiceHolder(this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("DownloadService", "onDestroy...");
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (downloadTasks == null) {
			DownloadsControlService.downloadTasks = new ArrayList<DownloadTask>();
		}
		if (intent != null) {
			try {
				ArrayList<DownloadTask> tasks = (ArrayList<DownloadTask>) intent.getSerializableExtra("para_downloadtasks");
				if (tasks != null && tasks.size() > 0) {
	                this.downloadApp(tasks);
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
		Log.e("DownloadService", "onStartCommand getDownloadTasksSize() == " + getDownloadTasksSize());
		// Stops the service when this intent added nothing new and no earlier task is pending, for
		// example when every task was already on disk or every enqueue failed.
		if (getDownloadTasksSize() == 0) {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
