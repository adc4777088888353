/*
 * Receives the index item that was tapped in IndexDetailAdapter.
 */
package com.example.xiaozuo_android.adapter;

import com.example.xiaozuo_android.bean.IndexDetailObject;

public interface IndexItemClickCallback {
	public void onItemClick(IndexDetailObject item);
}
