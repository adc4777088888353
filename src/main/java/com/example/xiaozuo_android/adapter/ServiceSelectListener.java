/*
 * Callback through which DateContentAdapter reports the DateListObject of a tapped row.
 */
package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.DateListObject;

public interface ServiceSelectListener {
	   public void onServiceSelected(DateListObject item);
}
