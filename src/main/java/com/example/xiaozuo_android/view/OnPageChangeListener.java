package com.example.xiaozuo_android.view;

/**
 * 页面变化监听
 * 
 */
public interface OnPageChangeListener {
  /**
   * Single-method callback taking the index of the page that became current.
   */
  public void onPageChanged(int index);
}
