/*
 * Wraps the system DownloadManager in two static calls. enqueue builds a request from a
 * DownloadTask's URL, optional description and optional target, and returns the id; query looks
 * that id up again. Both catch every exception and return a sentinel instead, so callers test the
 * return value rather than catching.
 */
package com.example.xiaozuo_android.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 系统下载管理器的帮助类：提交下载任务、查询下载状态。
 */
public final class DownloadManagerHelper {

	private static DownloadManagerHelper instance;

	private DownloadManagerHelper() {
	}

	/**
	 * 获取实例
	 */
	public static DownloadManagerHelper getInstance() {
		if (instance == null) {
			instance = new DownloadManagerHelper();
		}
		return instance;
	}

	/**
	 * 查询某个下载任务，结果含 "status"、"uri"、"local_uri" 等列；查询失败返回 null
	 */
	public static Cursor query(Context context, long downloadId) {
		try {
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			return manager.query(new DownloadManager.Query().setFilterById(downloadId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 提交下载任务，target 为保存位置（可为 null）。返回下载 id，失败返回 -1
	 */
	public static long enqueue(Context context, DownloadTask task, Uri target) {
		try {
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			// A URL whose scheme is not http or https makes the Request constructor throw. That
			// exception is caught, and the method returns -1.
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.getDownloadUrl()));
			if (task.getDownloadDesc() != null) {
				request.setDescription(task.getDownloadDesc());
			}
			if (target != null) {
				request.setDestinationUri(target);
			}
			return manager.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1L;
	}
}
