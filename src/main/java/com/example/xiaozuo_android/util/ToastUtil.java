/*
 * Reuses one application-context Toast across calls. Each showToast first drops any pending
 * ToastCancelTask, then updates the text of the existing toast or creates it once. Reusing the
 * toast lets a new message replace the one on screen instead of queueing behind it.
 */
package com.example.xiaozuo_android.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

public final class ToastUtil {
	static Toast toast = null;
	
	private static Handler handler = new Handler();
	private static Runnable hideToastTask = new ToastCancelTask();

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param resId
	 */
	public static void showToast(Context context, int resId) {
		// A missing resource id is caught and printed, and no toast appears.
		try {
			Resources res = context.getResources();
			String desc = res.getString(resId);
			showToast(context, desc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param str
	 */
	public static void showToast(Context context, String str) {
		if(handler == null){
			handler = new Handler();
		}
		handler.removeCallbacks(hideToastTask);
		if (toast != null) {
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_SHORT);
		} else if (context != null) {
			// Built from the application context, so the shared toast does not hold on to an
			// activity.
			toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
