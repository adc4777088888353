/*
 * Receives a store's shop id and current collection flag on a collect tap.
 */
package com.example.xiaozuo_android.adapter;

public interface StoreCollectCallback {
	public void onCollectionChanged(int shopId, int isCollection);
}
