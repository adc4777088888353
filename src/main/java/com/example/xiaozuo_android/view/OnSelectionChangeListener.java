package com.example.xiaozuo_android.view;

/**
 * Called on every item tap; selected is false only when the tap cleared the choice.
 */
public interface OnSelectionChangeListener {

  /**
   * 选中号变化
   * 
   * @param selected 是否选中
   * @param index 选中号
   */
  public void onSelectionChanged(boolean selected, int index);
}
