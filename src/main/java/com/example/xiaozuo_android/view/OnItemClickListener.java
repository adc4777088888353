package com.example.xiaozuo_android.view;

/**
 * item点击监听
 * 
 */
public interface OnItemClickListener {

  /**
   * Gets the index of the tapped item, or -1 if the view was not found in the strip.
   */
  public void onItemClick(int index);
}
