package com.example.xiaozuo_android.adapter;

/**
 * 发型师商城页面 回调接口
 * 
 * 
 */
public interface HairdresserAdapterCallback {
}
