package com.handmark.pulltorefresh.library;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.example.xiaozuo_android.download.DownloadTask;

/**
 * 系统下载管理器的帮助类（应用自己的类，不属于下拉刷新库）：提交下载任务、查询下载状态。
 */
public final class a_2 {

	private static a_2 instance;

	private a_2() {
	}

	/**
	 * 获取实例
	 */
	public static a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/**
	 * 查询某个下载任务，结果含 "status"、"uri"、"local_uri" 等列；查询失败返回 null
	 */
	public static Cursor a(Context context, long downloadId) {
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
	public static long a(Context context, DownloadTask task, Uri target) {
		try {
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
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
